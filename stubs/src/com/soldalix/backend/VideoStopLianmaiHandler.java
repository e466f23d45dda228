// Part of the app's backend stand-in: video/stop_lianmai, the host or the linked viewer ends the
// link of to_user_id; the room's group gets the remaining link-mic list.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoStopLianmaiHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String toUserId = request.param("to_user_id");
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")) && !userId.equals(toUserId))
                return request.error("不能结束别人的连麦");

            final JSONObject item = toUserId == null ? null : LinkMics.find(room, toUserId);
            if (item != null)
            {
                LiveRooms.array(room, "link_mic").remove(item);
                LinkMics.layout(room);
                LinkMics.sendInfo(request, room);
            }
        }
        return request.ok();
    }
}
