// Part of the app's backend stand-in: user/state_change, the logged-in user's app came to the
// foreground (action login) or went to the background (logout).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserStateChangeHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Accounts.sessionUser(request);
        if (user == null)
            return request.error("请先登录");
        synchronized (request.store())
        {
            user.put("online", "login".equals(request.param("action")) ? 1 : 0);
        }
        return request.ok();
    }
}
