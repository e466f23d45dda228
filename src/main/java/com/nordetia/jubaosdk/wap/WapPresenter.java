/*
 * Presenter that hands itself to its view on construction and starts order polling through
 * OrderQueryManager. The request carries the order's app id and pay id, and the channel supplies
 * the count and interval. execute detaches the view.
 */
package com.nordetia.jubaosdk.wap;

import android.content.Context;

import com.nordetia.jubaosdk.common.OrderQueryManager;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.shell.PayOrder;

public class WapPresenter implements WapContract.Presenter {

    private WapContract.View2 view;

    /**
     * Hands itself to the view through onSuccess, so the view has its presenter before any query
     * can run; a null view is skipped.
     */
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
        // The request is filled before the channel check, so a null order throws even when the
        // channel is null.
        QueryOrderRequest queryOrderRequest = new QueryOrderRequest();
        queryOrderRequest.setAppid(order.getAppId());
        queryOrderRequest.setPayid(order.getPayId());

        // Polling count and interval come from the channel; order must be non-null, and no query
        // runs without a channel.
        if (sdkChannel == null) {
            return;
        }
        OrderQueryManager.getInstance().startQuery(queryOrderRequest, sdkChannel.getCount(), sdkChannel.getTime());
    }
}
