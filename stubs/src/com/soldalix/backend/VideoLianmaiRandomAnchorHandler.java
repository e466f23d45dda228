// Part of the app's backend stand-in: video/lianmai_random_anchor, one live host (not in a PK) for
// the caller to invite, the first of them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class VideoLianmaiRandomAnchorHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final List<String> hosts = LivePKs.freeHosts(request.store(), userId);
            if (hosts.isEmpty())
                return request.error("暂无可以PK的主播");
            answer.put("list", UserRelations.userModel(request.store(), UserRelations.user(request.store(), hosts.get(0))));
        }
        return answer;
    }
}
