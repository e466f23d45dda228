/*
 * Base for a channel's payment handler: subclasses fill the shared cashier, context and channel
 * fields in their constructors and implement pay. showError ends a failed attempt on the cashier.
 */
package com.nordetia.jubaosdk.cashier.pay;

import android.content.Context;

import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

/**
 * 支付处理抽象类
 */
public abstract class PayHandler {

    protected CashierView cashier;
    protected Context context;
    protected AvailableChannelResponse.SDKChannel channel;

    // 处理支付请求
    public abstract void pay(PayOrder order);

    /**
     * Hides loading, shows the message and dismisses the cashier, in that order, and does nothing
     * when cashier is null.
     */
    protected void showError(String errorMsg) {
        if (cashier != null) {
            cashier.hideLoading();
            cashier.showError(errorMsg);
            cashier.dismiss();
        }
    }

}
