// Part of the app's backend stand-in: settings/binding_wx, the logged-in user binds a WeChat
// account (openid) for withdrawals; one WeChat account binds one user.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SettingsBindingWxHandler implements ActHandler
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
            final String openId = request.param("openid");
            if (Accounts.isEmpty(openId) || Accounts.isEmpty(request.param("access_token")))
                return request.error("微信授权失败");
            final JSONObject other = store.find("users", "wx_withdraw_openid", openId);
            if (other != null && other != user)
                return request.error("该微信已绑定其他账号");
            user.put("wx_withdraw_openid", openId);
            final JSONObject answer = request.ok();
            answer.put("user_info", Accounts.userInfo(user));
            return answer;
        }
    }
}
