// Part of the app's backend stand-in: user/not_interest, the caller no longer gets this video in the feed.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserNotInterestHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String userId = Videos.caller(request);
        synchronized (store)
        {
            final String weiboId = Videos.video(request).getString("weibo_id");
            if (Videos.pair(store, "not_interests", "user_id", userId, "weibo_id", weiboId) == null)
            {
                final JSONObject row = new JSONObject();
                row.put("user_id", userId);
                row.put("weibo_id", weiboId);
                store.table("not_interests").add(row);
            }
            return request.ok();
        }
    }
}
