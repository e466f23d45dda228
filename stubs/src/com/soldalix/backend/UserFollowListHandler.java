// Part of the app's backend stand-in: the follow lists: user/user_follow (whom to_user_id, else the
// logged-in user, follows; keyword filters by nick name or id), user/user_fans (who follows
// to_user_id) and user/friends_follow (whom the logged-in user follows, the mutual ones apart).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class UserFollowListHandler implements ActHandler
{
    private final String mAct;

    UserFollowListHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            String userId = request.param("to_user_id");
            if (Accounts.isEmpty(userId) || "friends_follow".equals(mAct))
                userId = Sessions.userId(request);
            if (userId == null)
                return request.error("请先登录");

            final int page = Math.max(1, request.intParam("p"));
            List<String> ids = UserRelations.linked(store, "follows", userId, !"user_fans".equals(mAct));
            ids = filter(store, ids, request.param("keyword"));

            final JSONObject answer = request.ok();
            if ("friends_follow".equals(mAct))
            {
                final List<String> mutual = new ArrayList<>();
                final List<String> others = new ArrayList<>();
                for (String id : ids)
                {
                    if (UserRelations.follows(store, id, userId))
                        mutual.add(id);
                    else
                        others.add(id);
                }
                answer.put("mutual_list", UserRelations.users(store, mutual, 1));
                answer.put("list", UserRelations.users(store, others, page));
                answer.put("has_next", UserRelations.hasNext(others, page));
            } else
            {
                answer.put("list", UserRelations.users(store, ids, page));
                answer.put("has_next", UserRelations.hasNext(ids, page));
            }
            return answer;
        }
    }

    private static List<String> filter(Store store, List<String> ids, String keyword)
    {
        if (Accounts.isEmpty(keyword))
            return ids;
        final List<String> result = new ArrayList<>();
        for (String id : ids)
        {
            final JSONObject user = UserRelations.user(store, id);
            final String nickName = user == null ? null : user.getString("nick_name");
            if (id.contains(keyword.trim()) || (nickName != null && nickName.contains(keyword.trim())))
                result.add(id);
        }
        return result;
    }
}
