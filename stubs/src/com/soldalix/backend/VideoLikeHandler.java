// Part of the app's backend stand-in: video/like, a viewer's tap on a room's video: the room counts
// the like (like_count), and the viewer's first like in the room lights it: the light message goes
// to the room's group as the server sends it, so every member, the viewer too, gets it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoLikeHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final String userId = CookieUser.current(request).getString("user_id");
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            room.put("like_count", room.getLongValue("like_count") + 1);
            final JSONArray likers = LiveRooms.array(room, "likers");
            if (!likers.contains(userId))
            {
                likers.add(userId);
                LiveRooms.sendGroupToAll(store, room, userId, LiveRooms.MSG_LIGHT, null);
            }
            return request.ok();
        }
    }
}
