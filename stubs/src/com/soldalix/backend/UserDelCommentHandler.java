// Part of the app's backend stand-in: user/del_comment, by the comment's writer or the video's author; a top
// comment goes with its replies.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserDelCommentHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String userId = Videos.caller(request);
        synchronized (store)
        {
            final JSONObject comment = store.find("video_comments", "comment_id", request.param("comment_id"));
            if (comment == null)
                return request.error("评论不存在");
            final JSONObject video = store.find("videos", "weibo_id", comment.getString("weibo_id"));
            if (!userId.equals(comment.getString("user_id")) && (video == null || !userId.equals(video.getString("user_id"))))
                return request.error("只能删除自己的评论");
            store.table("video_comments").removeAll(Videos.rows(store, "video_comments", "parent_id", comment.getString("comment_id")));
            store.table("video_comments").remove(comment);
            return request.ok();
        }
    }
}
