// Part of the app's backend stand-in: svideo/verify_user, whether the logged-in user may shoot short
// videos: a logged-in user that has not been barred (svideo_banned 1).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SvideoVerifyUserHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Accounts.sessionUser(request);
        if (user == null)
            return request.error("请先登录");
        if (user.getIntValue("svideo_banned") == 1)
            return request.error("你已被禁止发布短视频");
        return request.ok();
    }
}
