/*
 * Defines the presenter and view for paying with a channel type chosen in advance. The presenter
 * starts payment from an order and an optional channel list, then starts order polling. The view
 * adds nothing to CashierView.
 */
package com.nordetia.jubaosdk.cashier.api;

import android.content.Context;

import com.nordetia.jubaosdk.base.Callback2;
import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

public interface ApiContract {

    interface ApiPresenter extends Callback2 {
        void startPay(Context context, PayOrder payOrder, int channelType, AvailableChannelResponse response);

        void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);
    }

    interface ApiView extends CashierView<ApiPresenter> {

    }
}
