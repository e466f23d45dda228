// Part of the app's backend stand-in: user/user_home, a user's page as the logged-in user sees it:
// the user with its counts, whether the viewer follows or blacked it, its contributors and its room.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserUserHomeHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = UserRelations.user(store, request.param("to_user_id"));
            if (user == null)
                return request.error("用户不存在");
            final String userId = user.getString("user_id");
            final String viewerId = Sessions.userId(request);
            final boolean hasBlack = UserRelations.blacks(store, viewerId, userId);

            final JSONObject answer = request.ok();
            answer.put("user", UserRelations.userModel(store, user));
            answer.put("has_focus", UserRelations.follows(store, viewerId, userId) ? 1 : 0);
            answer.put("has_black", hasBlack ? 1 : 0);
            if (hasBlack)
                answer.put("has_black_msg", "已拉黑该用户");
            answer.put("cuser_list", VideoContHandler.contributors(store, userId, false));
            final JSONObject room = Rooms.ofUser(store, userId);
            if (room != null)
                answer.put("video", Rooms.roomModel(store, room));
            return answer;
        }
    }
}
