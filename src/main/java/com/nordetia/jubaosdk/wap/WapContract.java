/*
 * Pairs the presenter and view roles for the web payment screen. The presenter adds order querying
 * to Callback2, and the view is a ResultCallback through which WapPresenter hands itself to the
 * view.
 */
package com.nordetia.jubaosdk.wap;

import android.content.Context;

import com.nordetia.jubaosdk.base.Callback2;
import com.nordetia.jubaosdk.base.ResultCallback;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

public interface WapContract {

    interface Presenter extends Callback2 {

        void queryOrder(Context context, PayOrder order, AvailableChannelResponse.SDKChannel sdkChannel);

    }

    interface View2 extends ResultCallback<Presenter> {

    }

}
