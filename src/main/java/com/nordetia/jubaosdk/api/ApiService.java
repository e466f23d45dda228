/*
 * Retrofit interface whose methods return unexecuted Calls. Five POST endpoints send their request
 * bean as a Gson-encoded JSON body; the leading "/" resolves each path from the host root. Typed
 * responses are parsed by Gson, while ResponseBody results hand raw bytes to the caller.
 */
package com.nordetia.jubaosdk.api;

import com.nordetia.jubaosdk.data.bean.AvailableChannelRequest;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;
import com.nordetia.jubaosdk.data.bean.NewApiPayRequest;
import com.nordetia.jubaosdk.data.bean.QueryOrderRequest;
import com.nordetia.jubaosdk.data.bean.QueryOrderResponse;
import com.nordetia.jubaosdk.data.bean.SDKDebugRequest;
import com.nordetia.jubaosdk.data.bean.SDKDebugResponse;
import com.nordetia.jubaosdk.data.bean.SubmitOrderRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 获取商户所有可支付渠道
     */
    @POST("/api/getAvailableChannels.do")
    Call<AvailableChannelResponse> getAvailableChannels(@Body AvailableChannelRequest request);

    /**
     * 启动聚宝支付
     */
    @POST("/api/startPayByApi.do")
    Call<ResponseBody> newApiPay(@Body NewApiPayRequest request);

    /**
     * 查询支付订单
     */
    @POST("/api/queryOrder.htm")
    Call<QueryOrderResponse> queryOrder(@Body QueryOrderRequest request);

    @POST("/api/sdk/getSdkDebug.htm")
    Call<SDKDebugResponse> getSdkDebug(@Body SDKDebugRequest request);

    @POST("/api/submitOrder.htm")
    Call<ResponseBody> submitOrder(@Body SubmitOrderRequest request);

    /**
     * The URL argument replaces the path at call time; an absolute URL ignores the base address
     * entirely.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
