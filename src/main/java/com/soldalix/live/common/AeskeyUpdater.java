/*
 * Asks the server for a new AES key each time start is called. When the response is ok and the key
 * is non-empty, the key is stored through ApkConstant.setAeskeyHttp. Any other outcome leaves the
 * current key in place.
 */
package com.soldalix.live.common;

import android.text.TextUtils;

import com.soldalix.live.model.App_aeskeyActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.constant.ApkConstant;

/**
 * 向服务端请求新的动态密钥，之后的接口都用它加解密
 */
public class AeskeyUpdater
{
    private static final AeskeyUpdater INSTANCE = new AeskeyUpdater();

    private AeskeyUpdater()
    {
    }

    public static AeskeyUpdater getInstance()
    {
        return INSTANCE;
    }

    public void start()
    {
        CommonInterface.requestAeskey(new AppRequestCallback<App_aeskeyActModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk() && !TextUtils.isEmpty(getActModel().getAeskey()))
                    ApkConstant.setAeskeyHttp(getActModel().getAeskey());
            }
        });
    }
}
