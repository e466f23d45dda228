// Part of the app's backend stand-in: login/is_user_verify, whether the session belongs to a user.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginIsUserVerifyHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        if (Accounts.sessionUser(request) == null)
            return request.error("请先登录");
        return request.ok();
    }
}
