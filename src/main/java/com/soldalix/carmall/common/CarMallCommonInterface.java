/*
 * Static helpers that send POST requests for vehicle data and vehicle actions. The server action
 * is chosen by fixed ctl and act parameters, and some calls add a vehicle id or an amount. No
 * state is shared between calls. Each method creates its own request, fills its parameter holder,
 * then executes it with the caller's callback wrapped by RequestCallbackProxy. Each callback is
 * typed with the response model that call expects.
 */
package com.soldalix.carmall.common;

import com.soldalix.carmall.model.CarVehicleResponse;
import com.soldalix.carmall.model.CarVehicleShowResponse;
import com.soldalix.carmall.model.UserVehicleResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.callback.RequestCallbackProxy;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.http.utils.HttpDataHolder;

/**
 * 车城接口
 */
public class CarMallCommonInterface
{
    /**
     * 车城车辆列表
     */
    public static void requestVehicleList(final AppRequestCallback<CarVehicleResponse> callback)
    {
        // A fresh request per call means parameters from one call never leak into another.
        final Request request = new PostRequest();
        final HttpDataHolder<String, Object> params = request.getParams();
        params.put("ctl", "vehicle");
        params.put("act", "vehicle_list");

        // All parameters are put into the holder before execute is called, so the request carries
        // the complete parameter set when it runs.
        request.execute(RequestCallbackProxy.get(callback));
    }

    /**
     * 车辆详情
     */
    public static void requestVehicleShow(String vehicle_id, final AppRequestCallback<CarVehicleShowResponse> callback)
    {
        final Request request = new PostRequest();
        final HttpDataHolder<String, Object> params = request.getParams();
        params.put("ctl", "vehicle");
        params.put("act", "vehicle_show");
        // The id is passed through as given, with no validation here.
        params.put("vehicle_id", vehicle_id);

        request.execute(RequestCallbackProxy.get(callback));
    }

    /**
     * 车辆支付
     */
    public static void requestVehiclePay(String vehicle_id, String money, final AppRequestCallback<BaseResponse> callback)
    {
        final Request request = new PostRequest();
        final HttpDataHolder<String, Object> params = request.getParams();
        params.put("ctl", "vehicle");
        params.put("act", "pay");
        params.put("vehicle_id", vehicle_id);
        // The amount is sent as the caller's string, with no formatting or range check in this
        // method.
        params.put("money", money);
        request.execute(RequestCallbackProxy.get(callback));
    }

    /**
     * 我的车辆
     */
    public static void requestUserVehicle(final AppRequestCallback<UserVehicleResponse> callback)
    {
        final Request request = new PostRequest();
        final HttpDataHolder<String, Object> params = request.getParams();
        params.put("ctl", "vehicle");
        params.put("act", "user_vehicle");

        request.execute(RequestCallbackProxy.get(callback));
    }

    /**
     * 使用车辆
     */
    public static void requestEmployVehicle(String vehicle_id, final AppRequestCallback<BaseResponse> callback)
    {
        final Request request = new PostRequest();
        final HttpDataHolder<String, Object> params = request.getParams();
        params.put("ctl", "vehicle");
        params.put("act", "employ_vehicle");
        params.put("vehicle_id", vehicle_id);

        request.execute(RequestCallbackProxy.get(callback));
    }
}
