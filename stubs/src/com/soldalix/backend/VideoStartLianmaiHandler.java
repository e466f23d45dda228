// Part of the app's backend stand-in: video/start_lianmai, the host links a viewer (to_user_id):
// the viewer's push address and the host's accelerated play address; the room's group gets the
// new link-mic list.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoStartLianmaiHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String toUserId = request.param("to_user_id");
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");
            CookieUser.find(request, toUserId);

            JSONObject item = LinkMics.find(room, toUserId);
            if (item == null)
            {
                final JSONArray list = LiveRooms.array(room, "link_mic");
                if (list.size() >= LinkMics.MAX_COUNT)
                    return request.error("连麦人数已满");
                final String stream = LiveRooms.rtmp(request, "room_" + room.getString("room_id") + "_" + toUserId);
                item = new JSONObject();
                item.put("user_id", toUserId);
                item.put("push_rtmp2", stream);
                item.put("play_rtmp2_acc", stream);
                list.add(item);
                LinkMics.layout(room);
            }
            answer.put("push_rtmp2", item.getString("push_rtmp2"));
            answer.put("play_rtmp_acc", LiveRooms.rtmp(request, "room_" + room.getString("room_id") + "_acc"));
            LinkMics.sendInfo(request, room);
        }
        return answer;
    }
}
