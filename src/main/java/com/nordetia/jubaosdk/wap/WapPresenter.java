package com.nordetia.jubaosdk.wap;

import android.content.Context;

import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.PayOrder;

/**
 * Holds the view only until execute() clears it.
 */
public class WapPresenter implements WapContract.Presenter {

    private WapContract.View2 view;

    public WapPresenter(WapContract.View2 view) {
        this.view = view;
        if (this.view != null) {
            this.view.onSuccess(this);
        }
    }

    @Override
    public void execute() {
        view = null;
    }

    @Override
    public void queryOrder(Context context, PayOrder order, AvailableChannelResponse.SDKChannel sdkChannel) {
        QueryOrderRequest queryOrderRequest = new QueryOrderRequest();
        queryOrderRequest.setAppid(order.getAppId());
        queryOrderRequest.setPayid(order.getPayId());

        // Polling count and interval come from the channel; order and sdkChannel must be non-null.
        OrderQueryManager.getInstance().startQuery(queryOrderRequest, sdkChannel.getCount(), sdkChannel.getTime());
    }
}
