// Part of the app's backend stand-in: video/check_lianmai_pk, whether the caller may invite
// to_user_id to a PK: both host a live room and neither is in a PK.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoCheckLianmaiPkHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        synchronized (request.store())
        {
            final JSONObject mine = LiveRooms.liveRoomOf(request.store(), userId);
            final JSONObject other = LiveRooms.liveRoomOf(request.store(), request.param("to_user_id"));
            if (mine == null)
                return request.error("你没有在直播");
            if (other == null)
                return request.error("对方没有在直播");
            if (mine.getJSONObject("pk") != null || other.getJSONObject("pk") != null)
                return request.error("主播正在PK中");
        }
        return request.ok();
    }
}
