// Part of the app's backend stand-in: user/update_head_image, the logged-in user's head image becomes
// the uploaded image's url (the upload's path, ./public/..., as a url of this server).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserUpdateHeadImageHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Accounts.sessionUser(request);
        if (user == null || !user.getString("user_id").equals(request.param("id")))
            return request.error("请先登录");
        if (Accounts.isEmpty(request.param("head_image")))
            return request.error("请上传头像");
        synchronized (request.store())
        {
            user.put("head_image", request.url(request.param("head_image")));
        }
        final JSONObject answer = request.ok();
        answer.put("user_info", Accounts.userInfo(user));
        return answer;
    }
}
