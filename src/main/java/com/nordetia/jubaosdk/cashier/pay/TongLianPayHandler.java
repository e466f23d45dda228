/*
 * Submits an order to the API for a channel and, on a success code, hands the returned pay data to
 * an external call together with the current activity. pay copies the order fields and the
 * channel's pay channel into a SubmitOrderRequest and enqueues it. The Retrofit callback parses
 * the body with Gson, and every failure path goes through the inherited showError, which closes
 * the cashier.
 */
package com.nordetia.jubaosdk.cashier.pay;

import android.app.Activity;
import android.content.Context;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.cashier.CashierView;
import com.nordetia.jubaosdk.util.ResourceUtil;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.SubmitOrderRequest;
import com.nordetia.jubaosdk.data.bean.TongLianSubmitOrderResponse;
import com.nordetia.jubaosdk.shell.PayOrder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通联支付处理器
 */
class TongLianPayHandler extends PayHandler {

    /**
     * The callback reads these two private fields. They hide the protected fields of the same name
     * in PayHandler, which this constructor leaves unassigned, while cashier is set on the
     * inherited field.
     */
    private final Context context;
    private final AvailableChannelResponse.SDKChannel channel;

    TongLianPayHandler(Context context, CashierView cashier, AvailableChannelResponse.SDKChannel channel) {
        this.context = context;
        this.cashier = cashier;
        this.channel = channel;
    }

    @Override
    public void pay(PayOrder payOrder) {
        SubmitOrderRequest request = new SubmitOrderRequest();
        request.setPayid(payOrder.getPayId());
        request.setAmount(payOrder.getAmount());
        request.setGoodsname(payOrder.getGoodsName());
        request.setRemark(payOrder.getRemark());
        request.setAppid(payOrder.getAppId());
        request.setChannelid(payOrder.getChannelId());
        request.setPlayerid(payOrder.getPlayerId());
        request.setPaymethodchannel(channel.getPayChannel());
        ApiClient.getInstance().getApiService().submitOrder(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every outcome below works on the cashier, so nothing is done once it is gone.
                if (cashier == null) return;
                ResponseBody responseBody = response.body();
                Gson gson = new Gson();
                try {
                    if (responseBody == null) {
                        showError(context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                        return;
                    }
                    // The body can be read only once. string() may throw IOException and fromJson
                    // may throw JsonParseException, and the catch below handles both. Gson returns
                    // null for an empty body, which falls to the else branch.
                    String json = responseBody.string();
                    TongLianSubmitOrderResponse submitOrderResponse = gson.fromJson(json, TongLianSubmitOrderResponse.class);
                    // Success needs code 0 and an Activity context, so a code-0 response with a
                    // non-Activity context still goes to showError with the server message. On
                    // success the loading is hidden but the cashier is not dismissed here.
                    if (submitOrderResponse != null && submitOrderResponse.getCode() == 0 && context instanceof Activity) {
                        cashier.hideLoading();

                        // 支付：将支付数据交给外部支付 SDK
                        Activity activity = (Activity) context;
                        TongLianSubmitOrderResponse.PayDataBean payData = submitOrderResponse.getPayData();
                        // payData is turned back into JSON with the same Gson instance. It is
                        // passed along with the activity, the fixed "00" argument and the package
                        // name plus ".fileProvider".
                        String data = gson.toJson(payData);
                        com.a.a.b_2.a(activity,
                                data,
                                "00",
                                context.getPackageName() + ".fileProvider");
                    } else {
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
