// Part of the app's backend stand-in: settings/mobile_binding binds a mobile, with the code sent to
// it, to the logged-in user.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SettingsMobileBindingHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Accounts.sessionUser(request);
        if (user == null)
            return request.error("请先登录");
        final String mobile = request.param("mobile");
        if (Accounts.isEmpty(mobile))
            return request.error("请输入手机号码");
        final JSONObject other = request.store().find("users", "mobile", mobile);
        if (other != null && other != user)
            return request.error("该手机号已绑定其他账号");
        if (!Accounts.useCode(request, mobile, request.param("verify_code")))
            return request.error("验证码错误");

        synchronized (request.store())
        {
            user.put("mobile", mobile);
        }
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        return answer;
    }
}
