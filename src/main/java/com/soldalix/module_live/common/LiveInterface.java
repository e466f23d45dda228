/*
 * Static helpers that each build one POST request for the live backend, select the server action
 * with the "ctl" and "act" params, add their own arguments, and pass the caller's callback to
 * execute(). No state is shared between calls; every value sent comes from the arguments, apart
 * from the sign in requestRoomInfo. Some methods return the RequestHandler from execute() so the
 * caller can keep the request, while the rest drop it. Optional params such as keyword and
 * live_quality are added only when their input is present.
 */
package com.soldalix.module_live.common;

import android.text.TextUtils;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.model.App_plugin_initResponse;
import com.soldalix.module_live.model.App_plugin_statusResponse;
import com.soldalix.module_live.model.CreatorHeartbeatData;
import com.soldalix.module_live.model.User_friendsResponse;
import com.soldalix.module_live.model.User_shareResponse;
import com.soldalix.module_live.model.Video_end_videoResponse;
import com.soldalix.module_live.model.Video_monitorResponse;
import com.soldalix.module_live.model.Video_private_room_friendsResponse;
import com.soldalix.module_live.model.Video_start_lianmaiResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.utils.encrypt.FMD5Util;
import com.sd.lib.utils.json.FJson;

public class LiveInterface
{
    /**
     * Private so the class is used only through its static methods.
     */
    private LiveInterface()
    {
    }

    // region request

    /**
     * 获取直播/回看信息
     *
     * @param roomId
     * @param isVod       是否是回放
     * @param privateKey  进入密码房间需要的房间密码
     * @param callback
     */
    public static void requestRoomInfo(int roomId,
                                       int isVod,
                                       String privateKey,
                                       AppRequestCallback<Video_get_videoResponse> callback)
    {
        // isVod is sent as an int flag, not a boolean, and privateKey is put as given with no null
        // or empty check here.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "get_video2")
                .put("room_id", roomId)
                .put("is_vod", isVod)
                .put("private_key", privateKey);

        // The sign is an MD5 of the SDK app id, the logged-in user id and the room id combined
        // with + in that order, so any change to that expression changes the value sent.
        String sign = FMD5Util.MD5(AppRuntimeWorker.getSdkappid() + AppRuntimeWorker.getLoginUserID() + roomId);
        request.getParams().put("sign", sign);
        request.execute(callback);
    }

    /**
     * 开始/暂停直播
     *
     * @param roomId
     * @param groupId
     * @param status
     * @param callback
     * @return
     */
    public static RequestHandler requestUpdateLiveState(int roomId,
                                                        String groupId,
                                                        int status,
                                                        AppRequestCallback<BaseResponse> callback)
    {
        // status is sent unchanged, and unlike most methods here the RequestHandler is returned so
        // the caller can keep hold of the request.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "video_cstatus")
                .put("room_id", roomId)
                .put("group_id", groupId)
                .put("status", status);
        return request.execute(callback);
    }

    /**
     * 主播心跳
     *
     * @param data
     * @param callback
     */
    public static void requestHeartbeat(CreatorHeartbeatData data,
                                     AppRequestCallback<Video_monitorResponse> callback)
    {
        // A null data object sends nothing, and the callback is never invoked.
        if (data == null)
            return;

        Request request = new PostRequest();
        // Heartbeat fields are mapped to server names: viewerCount to watch_number, ticketCount to
        // vote_number, and linkMicCount to lianmai_num.
        request.getParams()
                .put("ctl", "video")
                .put("act", "monitor")
                .put("room_id", data.roomId)
                .put("watch_number", data.viewerCount)
                .put("vote_number", data.ticketCount)
                .put("lianmai_num", data.linkMicCount);

        // Quality data is optional; when present it is serialized to one JSON string with FJson
        // and sent as the single live_quality param.
        if (data.liveQualityData != null)
            request.getParams().put("live_quality", FJson.objectToJson(data.liveQualityData));

        request.execute(callback);
    }

    /**
     * APP插件初始化 对应String:plugin_init
     */
    public static void requestInitPlugin(AppRequestCallback<App_plugin_initResponse> callback)
    {
        // Only ctl and act are sent; no room or user param is added here.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "plugin_init");
        request.execute(callback);
    }

    /**
     * APP插件状态 对应String:plugin_status
     *
     * @param pluginId
     */
    public static void requestPlugin_status(int pluginId, AppRequestCallback<App_plugin_statusResponse> callback)
    {
        // pluginId is the only argument sent besides ctl and act.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "app")
                .put("act", "plugin_status")
                .put("plugin_id", pluginId);
        request.execute(callback);
    }

    /**
     * 结束直播
     *
     * @param roomId
     * @param callback
     */
    public static void requestEndVideo(int roomId, AppRequestCallback<Video_end_videoResponse> callback)
    {
        // Only the room id is sent, and LiveInfo is not touched, so any local room state stays as
        // it was.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "end_video")
                .put("room_id", roomId);

        request.execute(callback);
    }

    /**
     * Sends del_video for the given room; unlike requestEndVideo, the response is read as a plain
     * BaseResponse.
     */
    public static void requestDeleteVideo(int roomId, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "del_video")
                .put("room_id", roomId);

        request.execute(callback);
    }

    /**
     * 私密直播，推广指定观众
     *
     * @param roomId
     * @param userIds
     * @param callback
     */
    public static void requestPrivatePushUser(int roomId, String userIds, AppRequestCallback<BaseResponse> callback)
    {
        // userIds is a single string sent unchanged, so its format is set by whatever the caller
        // builds.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "private_push_user")
                .put("room_id", roomId)
                .put("user_ids", userIds);

        request.execute(callback);
    }

    /**
     * 私密直播，剔除指定观众
     *
     * @param roomId
     * @param userIds
     * @param callback
     */
    public static void requestPrivateDropUser(int roomId, String userIds, AppRequestCallback<BaseResponse> callback)
    {
        // Same shape as requestPrivatePushUser but with act private_drop_user, and userIds goes
        // out in the same single-string form.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "private_drop_user")
                .put("room_id", roomId)
                .put("user_ids", userIds);

        request.execute(callback);
    }

    /**
     * The page is sent as p, and keyword is added only when searchKey is non-empty, so a null or
     * "" search sends no keyword param at all; the RequestHandler is returned to the caller.
     */
    public static RequestHandler requestFriends(String searchKey,
                                                int roomId,
                                                int page,
                                                AppRequestCallback<User_friendsResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "friends")
                .put("room_id", roomId)
                .put("p", page);

        if (!TextUtils.isEmpty(searchKey))
            request.getParams().put("keyword", searchKey);

        return request.execute(callback);
    }

    /**
     * Same shape as requestFriends but under ctl video with act private_room_friends; searchKey
     * again adds keyword only when it is non-empty.
     */
    public static RequestHandler requestPrivateRoomFriends(String searchKey,
                                                           int roomId,
                                                           int page,
                                                           AppRequestCallback<Video_private_room_friendsResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "private_room_friends")
                .put("room_id", roomId)
                .put("p", page);

        if (!TextUtils.isEmpty(searchKey))
            request.getParams().put("keyword", searchKey);

        return request.execute(callback);
    }

    /**
     * 分享奖励
     *
     * @param roomId
     * @param type
     * @param callback
     */
    public static void requestShareReward(int roomId,
                                          String type,
                                          AppRequestCallback<User_shareResponse> callback)
    {
        // type is passed through as a string, and the result is parsed as User_shareResponse.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "share")
                .put("room_id", roomId)
                .put("type", type);
        request.execute(callback);
    }

    /**
     * 检测连麦
     *
     * @param roomId
     */
    public static void requestCheckLianmai(int roomId, AppRequestCallback<BaseResponse> callback)
    {
        // Sends only the room id, and the result is a plain BaseResponse.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "check_lianmai")
                .put("room_id", roomId);
        request.execute(callback);
    }

    /**
     * 开启连麦
     *
     * @param to_user_id
     */
    public static void requestStartLianmai(int roomId,
                                           String to_user_id,
                                           AppRequestCallback<Video_start_lianmaiResponse> callback)
    {
        // to_user_id names the other user; requestStartLianmai, requestStopLianmai and
        // requestMixStream all send the same room_id and to_user_id pair and differ only in act
        // and response type.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "start_lianmai")
                .put("room_id", roomId)
                .put("to_user_id", to_user_id);
        request.execute(callback);
    }

    /**
     * 结束连麦
     *
     * @param to_user_id
     */
    public static void requestStopLianmai(int roomId,
                                          String to_user_id,
                                          AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "stop_lianmai")
                .put("room_id", roomId)
                .put("to_user_id", to_user_id);
        request.execute(callback);
    }

    /**
     * 合流
     *
     * @param to_user_id
     */
    public static void requestMixStream(int roomId,
                                        String to_user_id,
                                        AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "mix_stream")
                .put("room_id", roomId)
                .put("to_user_id", to_user_id);
        request.execute(callback);
    }

    /**
     * Uses ctl deal, and room_id is put as a String here while most other methods put the int
     * directly.
     */
    public static void requestPopMsg(int roomId, String msg, AppRequestCallback<BaseResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "deal")
                .put("act", "pop_msg")
                .put("room_id", String.valueOf(roomId))
                .put("msg", msg);

        request.execute(callback);
    }

    /**
     * 发送礼物
     *
     * @param propId    道具id
     * @param burstId   暴击id
     * @param num       数量
     * @param isPlus    是否是暴击
     * @param roomId    房间id
     * @param requestCb
     */
    public static void requestSendGift(String propId, String burstId, int num, int isPlus, int roomId,
                                       AppRequestCallback<BaseResponse> requestCb)
    {
        // num and isPlus are turned into strings before being put, while room_id stays an int;
        // isPlus is the burst flag and burstId names the burst.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "deal")
                .put("act", "pop_prop")
                .put("prop_id", String.valueOf(propId))
                .put("burst_id", burstId)
                .put("num", String.valueOf(num))
                .put("is_plus", String.valueOf(isPlus))
                .put("room_id", roomId);
        request.execute(requestCb);
    }

    /**
     * 点赞
     *
     * @param room_id
     * @param callback
     */
    public static void requestLike(int room_id,
                                   AppRequestCallback<BaseResponse> callback)
    {
        // Sends only the room id under act like.
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "video")
                .put("act", "like")
                .put("room_id", room_id);
        request.execute(callback);
    }

// endregion request
}
