// Part of the app's backend stand-in: video/mix_stream, the host asks to mix a linked viewer's
// stream (to_user_id) into the room's stream; the room keeps who is mixed.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoMixStreamHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        CookieUser.current(request);
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            final JSONObject item = LinkMics.find(room, String.valueOf(request.param("to_user_id")));
            if (item == null)
                return request.error("该用户不在连麦中");
            item.put("mixed", 1);
        }
        return request.ok();
    }
}
