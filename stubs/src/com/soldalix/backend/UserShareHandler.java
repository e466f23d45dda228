// Part of the app's backend stand-in: user/share, a viewer shared a room or a video (weibo_id)
// (type: the platform); the share is counted on the room or the video (a video's repost_count).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserShareHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        synchronized (request.store())
        {
            final JSONObject room = request.param("weibo_id") != null ? Videos.video(request)
                    : LiveRooms.room(request, request.param("room_id"));
            final JSONObject share = new JSONObject();
            share.put("user_id", userId);
            share.put("type", request.param("type"));
            share.put("time", System.currentTimeMillis());
            final JSONArray shares = LiveRooms.array(room, "shares");
            shares.add(share);
            if (request.param("weibo_id") != null)
                room.put("repost_count", room.getIntValue("repost_count") + 1);
        }
        return request.ok();
    }
}
