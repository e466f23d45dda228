// Part of the app's backend stand-in: settings/mobile_login finishes a third-party login by binding
// the platform's id to the user of the mobile (a new user for a new mobile), with the code sent to it.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SettingsMobileLoginHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String mobile = request.param("mobile");
        final String openId = request.param("openid");
        final String field = LoginOpenHandler.field(request.param("login_type"));
        if (field == null || Accounts.isEmpty(openId) || Accounts.isEmpty(request.param("access_token")))
            return request.error("授权失败");
        if (Accounts.isEmpty(mobile))
            return request.error("请输入手机号码");
        if (!Accounts.useCode(request, mobile, request.param("verify_code")))
            return request.error("验证码错误");

        JSONObject user = request.store().find("users", "mobile", mobile);
        final boolean first = user == null;
        if (first)
        {
            user = Accounts.newUser(request, "手机用户" + mobile.substring(mobile.length() - 4));
            user.put("mobile", mobile);
        }
        synchronized (request.store())
        {
            user.put(field, openId);
        }
        Accounts.startSession(request, user);
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        answer.put("first_login", first ? 1 : 0);
        return answer;
    }
}
