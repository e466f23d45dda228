// Part of the app's backend stand-in: login/do_update, the logged-in user completes nick name, sex
// and head image.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class LoginDoUpdateHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Accounts.sessionUser(request);
        if (user == null || !user.getString("user_id").equals(request.param("id")))
            return request.error("请先登录");
        if (Accounts.isEmpty(request.param("nick_name")))
            return request.error("请输入昵称");
        synchronized (request.store())
        {
            user.put("nick_name", request.param("nick_name").trim());
            user.put("sex", request.intParam("sex"));
            if (!Accounts.isEmpty(request.param("user_image_path")))
                user.put("head_image", request.param("user_image_path"));
        }
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        return answer;
    }
}
