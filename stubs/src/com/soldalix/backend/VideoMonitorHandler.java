// Part of the app's backend stand-in: video/monitor, the host's heartbeat: the answer says whether
// the room is in a PK.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoMonitorHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        CookieUser.current(request);
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            answer.put("live", new JSONObject());
            answer.put("is_lianmai_pk", room.getJSONObject("pk") != null ? 1 : 0);
        }
        return answer;
    }
}
