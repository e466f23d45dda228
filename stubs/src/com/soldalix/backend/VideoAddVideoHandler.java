// Part of the app's backend stand-in: video/add_video, the signed-in user creates a room (a new
// rooms row, not live until video_cstatus) with the title, city, private flag and the share chosen
// for the start; answers its room_id.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoAddVideoHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final JSONObject room = new JSONObject();
        synchronized (request.store())
        {
            final JSONArray rooms = request.store().table("rooms");
            int roomId = 1;
            for (int i = 0; i < rooms.size(); i++)
                roomId = Math.max(roomId, rooms.getJSONObject(i).getIntValue("room_id") + 1);

            room.put("room_id", roomId);
            room.put("user_id", userId);
            if (!Accounts.isEmpty(request.param("title")))
                room.put("title", request.param("title"));
            room.put("city", request.param("city"));
            room.put("is_private", request.intParam("is_private") == 1 ? 1 : 0);
            room.put("share_type", request.param("share_type"));
            room.put("live_in", 0);
            rooms.add(room);
        }
        final JSONObject answer = request.ok();
        answer.put("room_id", room.getIntValue("room_id"));
        return answer;
    }
}
