/*
 * View contract for cashier screens, typed by its presenter. A presenter delivered through
 * ResultCallback.onSuccess is handed to setPresenter, and showError forwards to onFailure.
 * Implementers still supply the payment launch, loading and dismiss methods.
 */
package com.nordetia.jubaosdk.cashier;

import com.nordetia.jubaosdk.base.ResultCallback;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.shell.PayOrder;

public interface CashierView<T> extends ResultCallback<T> {

    void setPresenter(T presenter);

    default void onSuccess(T presenter) {
        setPresenter(presenter);
    }

    default void showError(String message) {
        onFailure(message);
    }

    void startPay(String payUrl,PayOrder order, AvailableChannelResponse.SDKChannel qucikSDKChannel);

    void showLoading();

    void hideLoading();

    void startPayApi(String channMer, PayOrder payOrder, AvailableChannelResponse.SDKChannel qucikSDKChannel2);

    void dismiss();
}
