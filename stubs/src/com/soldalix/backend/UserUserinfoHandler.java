// Part of the app's backend stand-in: user/userinfo, a user (to_user_id, else the logged-in user) with
// its fans and follow counts and its distribution page (a path of the row, as a url), and the app's h5 page
// urls (app_init h5_url).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserUserinfoHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final String toUserId = request.param("to_user_id");
            final JSONObject user = Accounts.isEmpty(toUserId) ? Accounts.sessionUser(request) : UserRelations.user(store, toUserId);
            if (user == null)
                return request.error(Accounts.isEmpty(toUserId) ? "请先登录" : "用户不存在");
            final JSONObject answer = request.ok();
            final JSONObject model = UserRelations.userModel(store, user);
            model.put("distribution_url", request.url(user.getString("distribution_url")));
            answer.put("user", model);
            final JSONArray init = store.table("app_init");
            if (!init.isEmpty())
                answer.put("h5_url", AppInitHandler.h5Urls(request, init.getJSONObject(0).getJSONObject("h5_url")));
            return answer;
        }
    }
}
