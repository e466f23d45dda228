// Part of the app's backend stand-in: login/send_mobile_verify sends a new code to the mobile (kept
// in the store, where the one who reads the phone finds it); time is the wait before another.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginSendMobileVerifyHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String mobile = request.param("mobile");
        if (Accounts.isEmpty(mobile))
            return request.error("请输入手机号码");
        if (!mobile.matches("1\\d{10}"))
            return request.error("手机号码格式错误");
        Accounts.sendCode(request, mobile);
        final JSONObject answer = request.ok();
        answer.put("error", "验证码已发送");
        answer.put("time", 60);
        return answer;
    }
}
