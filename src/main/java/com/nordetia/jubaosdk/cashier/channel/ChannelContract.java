/*
 * Defines the presenter and view for the channel picker. The presenter fetches available channels,
 * pays with the chosen one and starts order polling. The view adds showChannels to receive the
 * fetched list.
 */
package com.nordetia.jubaosdk.cashier.channel;

import android.content.Context;

import com.nordetia.jubaosdk.base.Callback2;
import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

import java.util.List;

public interface ChannelContract {
    interface ChannelPresenter extends Callback2 {
        void startPay(Context context, AvailableChannelResponse.SDKChannel sdkChannel, PayOrder payOrder);

        void queryOrder(Context context, PayOrder payOrder, AvailableChannelResponse.SDKChannel sdkChannel);

        /**
         * useTransfer is sent to the server as the request's use-api flag.
         */
        void loadChannels(Context context, PayOrder payOrder, boolean useTransfer);
    }

    interface ChannelView extends CashierView<ChannelPresenter> {
        void showChannels(List<AvailableChannelResponse.SDKChannel> list);
    }
}
