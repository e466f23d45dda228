// Part of the app's backend stand-in: login/visitors_login logs in the visitor of a device (its push
// registration id), made a user on its first login.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginVisitorsHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String visitorId = request.param("um_reg_id");
        if (Accounts.isEmpty(visitorId))
            return request.error("获取唯一识别码失败");

        JSONObject user = request.store().find("users", "visitor_id", visitorId);
        final boolean first = user == null;
        if (first)
        {
            user = Accounts.newUser(request, "游客" + visitorId.substring(0, Math.min(6, visitorId.length())));
            user.put("visitor_id", visitorId);
        }
        Accounts.startSession(request, user);
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        answer.put("first_login", first ? 1 : 0);
        answer.put("new_level", Accounts.takeNewLevel(user));
        return answer;
    }
}
