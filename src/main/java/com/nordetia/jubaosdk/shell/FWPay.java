/*
 * Entry point of the payment SDK; init copies the useHttps choice into the static
 * NetworkConfig.useCustomSsl flag.
 */
package com.nordetia.jubaosdk.shell;

import android.content.Context;

import com.nordetia.jubaosdk.api.NetworkConfig;

/**
 * 聚宝支付SDK入口
 */
public final class FWPay {

    /**
     * @param useHttps 是否使用校验证书的https连接
     */
    public static void init(Context context, String appId, boolean useHttps) {
        NetworkConfig.useCustomSsl = useHttps;
    }
}
