// Part of the app's backend stand-in: user/like_list, the videos that user_id
// (else the caller) liked, latest like first.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class UserLikeListHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String viewerId = Sessions.userId(request);
        final String userId = request.param("user_id") != null ? request.param("user_id") : Videos.caller(request);
        synchronized (store)
        {
            final List<JSONObject> likes = Videos.rows(store, "video_diggs", "user_id", userId);
            final List<JSONObject> videos = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--)
            {
                final JSONObject video = store.find("videos", "weibo_id", likes.get(i).getString("weibo_id"));
                if (video != null && video.getIntValue("deleted") != 1)
                    videos.add(video);
            }
            return Videos.page(request, videos, viewerId);
        }
    }
}
