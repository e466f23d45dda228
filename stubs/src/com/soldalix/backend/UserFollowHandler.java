// Part of the app's backend stand-in: user/follow, the logged-in user follows to_user_id, or stops
// following when it already does (follows table).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserFollowHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = Accounts.sessionUser(request);
            if (user == null)
                return request.error("请先登录");
            final JSONObject toUser = UserRelations.user(store, request.param("to_user_id"));
            if (toUser == null)
                return request.error("用户不存在");
            if (toUser.getString("user_id").equals(user.getString("user_id")))
                return request.error("不能关注自己");
            final boolean hasFocus = UserRelations.toggle(store, "follows", user.getString("user_id"), toUser.getString("user_id"));
            final JSONObject answer = request.ok();
            answer.put("has_focus", hasFocus ? 1 : 0);
            return answer;
        }
    }
}
