// Part of the app's backend stand-in: video/private_push_user, the host invites users (user_ids,
// comma separated) into its private room: they may enter it from then on.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class VideoPrivatePushUserHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String userIds = request.param("user_ids");
        if (Accounts.isEmpty(userIds))
            return request.error("请选择好友");

        synchronized (request.store())
        {
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");

            final JSONArray invited = LiveRooms.array(room, "private_users");
            for (String id : userIds.split(","))
            {
                if (!id.isEmpty() && !invited.contains(id))
                    invited.add(id);
            }
        }
        return request.ok();
    }
}
