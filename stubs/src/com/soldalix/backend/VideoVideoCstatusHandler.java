// Part of the app's backend stand-in: video/video_cstatus, the host reports its room's state:
// 1 created (live now, in its IM group; the host's tickets at the start are kept), 0 creation failed,
// 2 host left, 3 host back.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoVideoCstatusHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = CookieUser.current(request);
        final String userId = user.getString("user_id");
        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");

            switch (request.intParam("status"))
            {
                case 1:
                    if (request.param("group_id") != null)
                        room.put("group_id", request.param("group_id"));
                    room.put("live_in", 1);
                    room.put("online_status", 1);
                    room.put("begin_time", System.currentTimeMillis());
                    room.put("begin_ticket", user.getLongValue("ticket"));
                    break;
                case 0:
                    room.put("live_in", 0);
                    break;
                case 2:
                    room.put("online_status", 0);
                    break;
                case 3:
                    room.put("online_status", 1);
                    break;
                default:
                    return request.error("状态错误");
            }
        }
        return request.ok();
    }
}
