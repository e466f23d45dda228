/*
 * Submits an order for a web-page pay channel and hands the returned pay URL to the cashier. The
 * request is built from the order fields and the channel's pay channel. The channel's hideWebView
 * flag then decides whether the cashier stays open for startPay or is closed after startPayApi.
 */
package com.nordetia.jubaosdk.cashier.pay;

import android.content.Context;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.SubmitOrderRequest;
import com.nordetia.jubaosdk.data.bean.WapSubmitOrderResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机网页支付
 */
class WapPayHandler extends PayHandler {

    WapPayHandler(Context context, CashierView cashier, AvailableChannelResponse.SDKChannel channel) {
        this.context = context;
        this.cashier = cashier;
        this.channel = channel;
    }

    @Override
    public void pay(PayOrder order) {
        SubmitOrderRequest request = new SubmitOrderRequest();
        request.setPayid(order.getPayId());
        request.setAmount(order.getAmount());
        request.setGoodsname(order.getGoodsName());
        request.setRemark(order.getRemark());
        request.setAppid(order.getAppId());
        request.setChannelid(order.getChannelId());
        request.setPlayerid(order.getPlayerId());
        request.setPaymethodchannel(channel.getPayChannel());
        ApiClient.getInstance().getApiService().submitOrder(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Later steps call the cashier, so nothing happens if it has been cleared.
                if (cashier == null) return;

                ResponseBody responseBody = response.body();
                try {
                    if (responseBody == null) {
                        showError(context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                        return;
                    }
                    // Reading the body may throw IOException and parsing may throw
                    // JsonParseException, and both end in showError. An empty body parses to null
                    // and reports the return_null_data_fanwei string.
                    String json = responseBody.string();
                    WapSubmitOrderResponse submitOrderResponse = new Gson().fromJson(json, WapSubmitOrderResponse.class);
                    if (submitOrderResponse != null && submitOrderResponse.getCode() == 0) {
                        // With hideWebView 1, the cashier keeps its loading state and stays open
                        // while startPay gets the URL. Any other value hides loading, passes the
                        // URL to startPayApi and then dismisses the cashier, in that order.
                        if (channel.getHideWebView() == 1) {  // 隐藏网页
                            cashier.startPay(submitOrderResponse.getPayurl(), order, channel);
                        } else {
                            cashier.hideLoading();
                            cashier.startPayApi(submitOrderResponse.getPayurl(), order, channel);
                            cashier.dismiss();
                        }
                    } else {
                        // A non-zero code shows the server's message, and a null parse result
                        // shows the return_null_data_fanwei string.
                        showError(submitOrderResponse != null ? submitOrderResponse.getMessage()
                                : context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    showError(e.getMessage());
                }
            }
        });
    }

}
