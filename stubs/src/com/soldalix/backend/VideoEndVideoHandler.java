// Part of the app's backend stand-in: video/end_video, the host ends its room: the room becomes
// its replay (live_in 3), its group gets the stop message, and the answer counts its viewers and the
// tickets the host took since the room started. A PK that the room is in is over for both rooms: both
// groups get the PK finish and both rooms drop it (in its punishment time, the finish on its way does).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class VideoEndVideoHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = CookieUser.current(request);
        final String userId = user.getString("user_id");
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");

            if (room.getIntValue("live_in") == 1)
            {
                final JSONObject pk = room.getJSONObject("pk");
                if (pk != null && !pk.getBooleanValue("ended"))
                {
                    final JSONObject from = LiveRooms.liveRoomOf(store, pk.getString("from"));
                    final JSONObject to = LiveRooms.liveRoomOf(store, pk.getString("to"));
                    LivePKs.sendBoth(store, from, to, LivePKs.MSG_PK_FINISH, new JSONObject());
                    from.remove("pk");
                    to.remove("pk");
                }
                room.put("live_in", 3);
                room.put("end_time", System.currentTimeMillis());
                final JSONObject fields = new JSONObject();
                fields.put("desc", "直播已结束");
                LiveRooms.sendGroup(store, room, userId, LiveRooms.MSG_STOP_LIVE, fields);
            }

            final JSONObject answer = request.ok();
            answer.put("watch_number", room.getLongValue("watch_number"));
            answer.put("ticket", user.getLongValue("ticket") - room.getLongValue("begin_ticket"));
            return answer;
        }
    }
}
