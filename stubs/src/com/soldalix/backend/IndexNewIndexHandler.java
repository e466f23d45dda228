// Part of the app's backend stand-in: index/new_index, the feed's page of videos, newest first, less the ones the
// caller marked not interesting; with user_id, that user's works.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class IndexNewIndexHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String viewerId = Sessions.userId(request);
        final String userId = request.param("user_id");
        synchronized (store)
        {
            final List<JSONObject> videos = new ArrayList<>();
            for (JSONObject video : Videos.all(store))
            {
                if (userId != null && !userId.equals(video.getString("user_id")))
                    continue;
                if (userId == null && Videos.pair(store, "not_interests", "user_id", viewerId, "weibo_id", video.getString("weibo_id")) != null)
                    continue;
                videos.add(video);
            }
            return Videos.page(request, videos, viewerId);
        }
    }
}
