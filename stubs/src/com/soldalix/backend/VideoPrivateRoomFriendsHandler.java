// Part of the app's backend stand-in: video/private_room_friends, the host's private room's users
// (the ones it invited), their nick names matching keyword, a page of them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class VideoPrivateRoomFriendsHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String keyword = request.param("keyword");
        final int page = request.intParam("p");
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final Store store = request.store();
            final JSONObject room = LiveRooms.room(request, request.param("room_id"));
            if (!userId.equals(room.getString("user_id")))
                return request.error("不是你的直播间");

            final List<String> users = new ArrayList<>();
            final JSONArray invited = LiveRooms.array(room, "private_users");
            for (int i = 0; i < invited.size(); i++)
            {
                final JSONObject user = UserRelations.user(store, invited.getString(i));
                if (user == null)
                    continue;
                if (!Accounts.isEmpty(keyword) && (user.getString("nick_name") == null || !user.getString("nick_name").contains(keyword)))
                    continue;
                users.add(invited.getString(i));
            }
            answer.put("list", UserRelations.users(store, users, page));
            answer.put("has_next", UserRelations.hasNext(users, page));
        }
        return answer;
    }
}
