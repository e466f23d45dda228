// Part of the app's backend stand-in: login/do_login logs in the user of the mobile with the code
// sent to it; a new mobile becomes a new user (first_login 1).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginDoLoginHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String mobile = request.param("mobile");
        if (Accounts.isEmpty(mobile))
            return request.error("请输入手机号码");
        if (Accounts.isEmpty(request.param("verify_coder")))
            return request.error("请输入验证码");
        if (!Accounts.useCode(request, mobile, request.param("verify_coder")))
            return request.error("验证码错误");

        JSONObject user = request.store().find("users", "mobile", mobile);
        final boolean first = user == null;
        if (first)
        {
            user = Accounts.newUser(request, "手机用户" + mobile.substring(mobile.length() - 4));
            user.put("mobile", mobile);
        }
        Accounts.startSession(request, user);
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        answer.put("first_login", first ? 1 : 0);
        answer.put("new_level", Accounts.takeNewLevel(user));
        return answer;
    }
}
