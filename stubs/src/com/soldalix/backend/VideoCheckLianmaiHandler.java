// Part of the app's backend stand-in: video/check_lianmai, whether a viewer may apply to link with
// the host of a live room (not the host, not linked yet, fewer than three linked).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoCheckLianmaiHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (room.getIntValue("live_in") != 1)
                return request.error("直播已结束");
            if (userId.equals(room.getString("user_id")))
                return request.error("主播不能连麦");
            if (LinkMics.find(room, userId) != null)
                return request.error("已经在连麦中");
            if (LiveRooms.array(room, "link_mic").size() >= LinkMics.MAX_COUNT)
                return request.error("连麦人数已满");
        }
        return request.ok();
    }
}
