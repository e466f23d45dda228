/*
 * Wraps two asynchronous HTTP calls made through the shared ApiClient's service: one fetches the
 * list of recharge channels, the other submits a payment request. Each method enqueues its call
 * and returns at once. The outcome reaches the caller only through the FullCallback: onSuccess for
 * a body whose code is 0, onFailure with a message for a rejected or unreadable body, and onError
 * with the Throwable when the request itself fails. The Context is used only to look up localized
 * fallback messages.
 */
package com.nordetia.jubaosdk.data;

import android.content.Context;

import com.nordetia.jubaosdk.api.ApiClient;
import com.nordetia.jubaosdk.base.FullCallback;
import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.util.LogUtil;
import com.nordetia.jubaosdk.util.ResourceUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值渠道相关服务类
 */

public final class PayChannelService {
    /**
     * 加载充值渠道列表
     *
     * @param context
     * @param request
     * @param callback
     */
    public void loadAvailableChannels(
            final Context context,
            AvailableChannelRequest request,
            final FullCallback<List<AvailableChannelResponse.SDKChannel>> callback) {
        Call<AvailableChannelResponse> call = ApiClient.getInstance().getApiService().getAvailableChannels(request);
        // enqueue returns immediately, so this method returns before either callback below has
        // run.
        call.enqueue(new Callback<AvailableChannelResponse>() {
            @Override
            public void onResponse(Call<AvailableChannelResponse> call, Response<AvailableChannelResponse> response) {
                // Retrofit leaves body() null for a non-2xx HTTP status, which lands in the else
                // branch with the localized fallback text.
                AvailableChannelResponse result = response.body();
                // Only code 0 counts as success. The channel list is passed on as received, and it
                // stays null if the reply held no channels.
                if (result != null && result.getCode() == 0) { // 成功
                    callback.onSuccess(result.getChannels());
                } else { // 失败
                    // A non-null body with a non-zero code passes on the server's own message. A
                    // missing body uses the string resource looked up by name at runtime.
                    callback.onFailure(result != null ? result.getMessage() : context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                }
            }

            @Override
            public void onFailure(Call<AvailableChannelResponse> call, Throwable t) {
                // Network, timeout or conversion failures end here and reach the caller as
                // onError, never as onFailure.
                t.printStackTrace();
                LogUtil.error(t.toString());
                callback.onError(t);
            }
        });
    }

    /**
     * 开始充值
     *
     * @param context
     * @param request
     * @param callback
     */
    public void submitNewApiPay(
            final Context context,
            NewApiPayRequest request,
            final FullCallback<String> callback) {
        // The body is kept as raw bytes rather than a mapped bean, and on success its exact JSON
        // text is handed to the caller.
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().newApiPay(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                try {
                    if (body != null) {
                        // string() reads the whole body and closes it, so it can be consumed only
                        // once. The same text serves both for parsing and as the success value.
                        String result = body.string();
                        if (result != null) {
                            JSONObject remoteData = new JSONObject(result);
                            // Expects an object shaped like {"result":{"code":0,"message":"..."}}.
                            // For example, {"result":{"code":3,"message":"x"}} gives
                            // onFailure("x"). A missing result, code or message key makes
                            // getJSONObject, getInt or getString throw, and the catch below turns
                            // that into the generic error text.
                            int code = remoteData.getJSONObject("result").getInt("code");
                            String message = remoteData.getJSONObject("result").getString("message");
                            if (code == 0) { // 成功
                                // The caller gets the whole unparsed JSON string, not only the
                                // result object.
                                callback.onSuccess(result);
                            } else { // 失败
                                callback.onFailure(message);
                            }
                        } else {
                            callback.onFailure(context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                        }
                    } else {
                        callback.onFailure(context.getString(ResourceUtil.getStringId(context, "return_null_data_fanwei")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any I/O or JSON exception while reading is reported through onFailure with a
                    // localized error text, not through onError, so callers see it the same way as
                    // a server rejection.
                    callback.onFailure(context.getString(ResourceUtil.getStringId(context, "return_error_data_fanwei")));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                LogUtil.error(t.toString());
                callback.onError(t);
            }
        });
    }
}
