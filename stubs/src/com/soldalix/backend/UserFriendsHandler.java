// Part of the app's backend stand-in: user/friends, the caller's friends (users it follows that
// follow it back), their nick names matching keyword, a page of them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class UserFriendsHandler implements ActHandler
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
            final List<String> friends = new ArrayList<>();
            for (String id : UserRelations.linked(store, "follows", userId, true))
            {
                if (!UserRelations.follows(store, id, userId))
                    continue;
                final JSONObject user = UserRelations.user(store, id);
                if (user == null)
                    continue;
                if (!Accounts.isEmpty(keyword) && (user.getString("nick_name") == null || !user.getString("nick_name").contains(keyword)))
                    continue;
                friends.add(id);
            }
            answer.put("list", UserRelations.users(store, friends, page));
            answer.put("has_next", UserRelations.hasNext(friends, page));
        }
        return answer;
    }
}
