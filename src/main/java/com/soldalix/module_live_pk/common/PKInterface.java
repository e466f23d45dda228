/*
 * Builds the server calls for the anchor PK flow. Each static method creates a fresh PostRequest
 * and fills its params with ctl=video, an act value naming the operation, and any arguments. It
 * then executes the request with the caller's callback. No state is kept between calls, so the
 * methods share nothing and can be called independently.
 */
package com.soldalix.module_live_pk.common;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live_pk.model.InvitePKRandomResponse;
import com.soldalix.module_live_pk.model.InvitePKUserResponse;
import com.soldalix.module_live_pk.model.StartPKResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.http.impl.PostRequest;

public class PKInterface
{

    /**
     * 邀请连麦主播-随机
     *
     * @param callback
     * @return
     */
    public static RequestHandler requestInvitePKRandom(AppRequestCallback<InvitePKRandomResponse> callback)
    {
        // A new request object per call keeps the params of one call from leaking into another.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "lianmai_random_anchor");
        // The returned RequestHandler lets the caller keep a reference to the running request; the
        // start and stop methods below return nothing instead.
        return request.execute(callback);
    }

    /**
     * 选择连麦主播-指定
     *
     * @param page
     * @param callback
     * @return
     */
    public static RequestHandler requestInvitePKUser(int page, AppRequestCallback<InvitePKUserResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "lianmai_anchor_list")
                .put("p", page);
        return request.execute(callback);
    }

    /**
     * 查询对方的连麦状态是否空闲
     *
     * @param userId
     * @param callback
     * @return
     */
    public static RequestHandler requestCheckPK(String userId, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "check_lianmai_pk")
                .put("to_user_id", userId);
        return request.execute(callback);
    }

    /**
     * 开始PK
     *
     * @param userId
     * @param listTime
     * @param callback
     */
    public static void requestStartPK(String userId, String listTime, AppRequestCallback<StartPKResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "lianmai_pk_start")
                .put("room_id", userId)
                .put("lianmai_time", listTime);
        request.execute(callback);
    }

    /**
     * 结束PK
     *
     * @param callback
     */
    public static void requestStopPK(AppRequestCallback<BaseResponse> callback){
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "lianmai_pk_stop");
        request.execute(callback);
    }

}
