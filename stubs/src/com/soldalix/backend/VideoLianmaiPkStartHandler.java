// Part of the app's backend stand-in: video/lianmai_pk_start, the PK between the caller and the
// host of the live room room_id starts for lianmai_time minutes: both rooms' groups get the PK
// parameters and the first PK during message, and the result when the time is over (as
// lianmai_pk_stop); the answer carries both sides' stream parameters.
package com.soldalix.backend;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

class VideoLianmaiPkStartHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final Store store = request.store();
        final JSONObject answer = request.ok();
        synchronized (store)
        {
            final JSONObject from = LiveRooms.liveRoomOf(store, userId);
            final JSONObject to = store.find("rooms", "room_id", request.param("room_id"));
            if (from == null || to == null || to.getIntValue("live_in") != 1)
                return request.error("主播没有在直播");
            if (from.getJSONObject("pk") != null || to.getJSONObject("pk") != null)
                return request.error("主播正在PK中");

            final int minutes = Math.max(1, request.intParam("lianmai_time"));
            final JSONObject pk = new JSONObject();
            pk.put("from", userId);
            pk.put("to", to.getString("user_id"));
            pk.put("time", minutes * 60);
            pk.put("begin", SystemClock.uptimeMillis());
            from.put("pk", pk);
            to.put("pk", pk);

            final JSONObject params = new JSONObject();
            params.put("from_user_info", stream(request, from));
            params.put("to_user_info", stream(request, to));
            LiveRooms.sendData(store, from, LiveRooms.SERVER, LivePKs.DATA_PK_INFO, params);
            LiveRooms.sendData(store, to, LiveRooms.SERVER, LivePKs.DATA_PK_INFO, params);

            LivePKs.sendDuring(store, from, to, pk);
            LivePKs.endAfter(store, pk, pk.getIntValue("time"));

            answer.put("from_user_info", params.getJSONObject("from_user_info"));
            answer.put("to_user_info", params.getJSONObject("to_user_info"));
        }
        return answer;
    }

    private static JSONObject stream(ActRequest request, JSONObject room)
    {
        final JSONObject item = new JSONObject();
        item.put("id", room.getString("user_id"));
        item.put("play_rtmp_acc", LiveRooms.rtmp(request, "room_" + room.getString("room_id") + "_acc"));
        return item;
    }
}
