/*
 * Static builders for the paid-live server calls. Each one makes a POST request, puts a ctl/act
 * pair and its own parameters into it, and executes it with the caller's callback, which receives
 * the parsed response. The methods share no state and can be called in any order.
 */
package com.soldalix.module_live_pay.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live_pay.model.AppLivePayContActModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

/**
 * 付费直播接口
 */
public class PayCommonInterface extends CommonInterface
{
    /**
     * 付费直播记录
     *
     * @param page       页码
     * @param recordType 0 扣点记录，1 收费记录
     * @param payType    0 按时间付费，1 按场景付费
     */
    public static void requestLivePayCont(int page, int recordType, int payType, AppRequestCallback<AppLivePayContActModel> callback)
    {
        // Records are asked for one page at a time: "p" is the page, "type" chooses deductions (0)
        // or earnings (1), and live_pay_type chooses time-based (0) or per-scene (1).
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "live_pay")
                .put("act", "cont")
                .put("p", page)
                .put("type", recordType)
                .put("live_pay_type", payType);
        request.execute(callback);
    }

    /**
     * 主播开启付费直播
     *
     * @param payType 0 按时间付费，1 按场景付费
     * @param liveFee 每分钟或每场的价格
     */
    public static void requestLivePayStart(int roomId, int payType, int liveFee, AppRequestCallback<BaseResponse> callback)
    {
        // The room, the pay type and the fee per minute or per scene all go in one start request.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "live_pay")
                .put("act", "start")
                .put("room_id", roomId)
                .put("live_pay_type", payType)
                .put("live_fee", liveFee);
        request.execute(callback);
    }

    /**
     * 主播提档：提高按时付费的价格
     */
    public static void requestLivePayUpgrade(int roomId, int liveFee, AppRequestCallback<BaseResponse> callback)
    {
        // The upgrade sends only the room and the new fee, with no pay type.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "live_pay")
                .put("act", "upgrade")
                .put("room_id", roomId)
                .put("live_fee", liveFee);
        request.execute(callback);
    }

    /**
     * 观众付费观看
     */
    public static void requestLivePay(int roomId, AppRequestCallback<BaseResponse> callback)
    {
        // Only the room id is sent; the request has no fee or pay type.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "live_pay")
                .put("act", "pay")
                .put("room_id", roomId);
        request.execute(callback);
    }

    /**
     * 用户发布的广告，返回的 data 为广告，platform_deduct_proportion.value 为平台抽取比例
     */
    public static void requestLiveShow(String userId, AppRequestCallback<BaseResponse> callback)
    {
        // Uses the star_ad controller, not live_pay, and sends the target user as to_user_id.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "star_ad")
                .put("act", "user_list")
                .put("to_user_id", userId);
        request.execute(callback);
    }
}
