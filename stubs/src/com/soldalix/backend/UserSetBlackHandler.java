// Part of the app's backend stand-in: user/set_black, the logged-in user blacks to_user_id, or
// takes it off the black list when it is on it (blacks table); blacking also ends the following.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserSetBlackHandler implements ActHandler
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
            final String userId = user.getString("user_id");
            final String toUserId = toUser.getString("user_id");
            if (toUserId.equals(userId))
                return request.error("不能拉黑自己");
            final boolean hasBlack = UserRelations.toggle(store, "blacks", userId, toUserId);
            if (hasBlack)
            {
                final JSONObject follow = UserRelations.link(store, "follows", userId, toUserId);
                if (follow != null)
                    store.table("follows").remove(follow);
            }
            final JSONObject answer = request.ok();
            answer.put("has_black", hasBlack ? 1 : 0);
            if (hasBlack)
                answer.put("has_black_msg", "已拉黑该用户");
            return answer;
        }
    }
}
