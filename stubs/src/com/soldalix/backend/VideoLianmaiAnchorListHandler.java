// Part of the app's backend stand-in: video/lianmai_anchor_list, the live hosts (not in a PK) the
// caller can invite, a page of them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class VideoLianmaiAnchorListHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final int page = request.intParam("p");
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final List<String> hosts = LivePKs.freeHosts(request.store(), userId);
            answer.put("list", UserRelations.users(request.store(), hosts, page));
            answer.put("has_next", UserRelations.hasNext(hosts, page));
        }
        return answer;
    }
}
