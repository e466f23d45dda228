/*
 * Chooses the payment handler for a channel from its pay type, channel type and upstream values,
 * and returns null when no handler fits.
 */
package com.nordetia.jubaosdk.cashier.pay;

import android.content.Context;

import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;

/**
 * 支付处理工厂类
 */
public class PayHandlerFactory {

    /**
     * 创建支付处理器
     *
     * @param context 应用上下文环境
     * @param cashier 收银台视图
     * @param channel 支付渠道信息
     * @return 支付处理器，不支持时为 null
     */
    public static PayHandler create(Context context, CashierView cashier, AvailableChannelResponse.SDKChannel channel) {
        // 要求手机页面支付
        if (channel.getPayType() == 1) return new WapPayHandler(context, cashier, channel);

        // 通联支付
        if (channel.getChannelType() == 4
                && channel.getSdkUpstream() == 2
                && channel.getPayType() == 0)
            return new TongLianPayHandler(context, cashier, channel);

        // Reached for every other combination, for example channel type 4 with upstream 1 and pay
        // type 0, so callers must check for null.
        return null;
    }

}
