// Part of the app's backend stand-in: user/del_weibo, the author deletes a video (its row stays, marked deleted,
// so the ids that do_publish counts stay unique).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserDelWeiboHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String userId = Videos.caller(request);
        synchronized (store)
        {
            final JSONObject video = Videos.video(request);
            if (!userId.equals(video.getString("user_id")))
                return request.error("只能删除自己的作品");
            video.put("deleted", 1);
            return request.ok();
        }
    }
}
