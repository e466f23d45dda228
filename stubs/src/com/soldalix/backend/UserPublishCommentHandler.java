// Part of the app's backend stand-in: user/publish_comment: type 1 a comment (to_comment_id: a reply) as the
// video's comment_restrict allows, type 2 likes or unlikes the video, type 4 likes or unlikes a comment.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class UserPublishCommentHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String userId = Videos.caller(request);
        synchronized (store)
        {
            final JSONObject video = Videos.video(request);
            final String weiboId = video.getString("weibo_id");
            final JSONObject answer = request.ok();
            switch (request.intParam("type"))
            {
                case 1:
                    answer.put("comment", comment(request, video, userId));
                    return answer;
                case 2:
                {
                    final JSONObject like = new JSONObject();
                    like.put("weibo_id", weiboId);
                    like.put("user_id", userId);
                    answer.put("has_digg", Videos.toggle(store, "video_diggs", like, "weibo_id", "user_id") ? 1 : 0);
                    answer.put("digg_count", Videos.rows(store, "video_diggs", "weibo_id", weiboId).size());
                    return answer;
                }
                case 4:
                {
                    final JSONObject comment = store.find("video_comments", "comment_id", request.param("to_comment_id"));
                    if (comment == null || !weiboId.equals(comment.getString("weibo_id")))
                        return request.error("评论不存在");
                    final JSONObject like = new JSONObject();
                    like.put("comment_id", comment.getString("comment_id"));
                    like.put("user_id", userId);
                    answer.put("has_digg", Videos.toggle(store, "comment_diggs", like, "comment_id", "user_id") ? 1 : 0);
                    return answer;
                }
                default:
                    return request.error("type错误");
            }
        }
    }

    private static JSONObject comment(ActRequest request, JSONObject video, String userId)
    {
        final Store store = request.store();
        if (!Videos.canComment(store, video, userId))
            throw new IllegalStateException("作者已关闭评论");
        final String content = request.param("content");
        if (content == null || content.trim().isEmpty())
            throw new IllegalArgumentException("评论内容不能为空");
        final JSONObject row = new JSONObject();
        final String toCommentId = request.param("to_comment_id");
        if (toCommentId != null && !toCommentId.isEmpty())
        {
            final JSONObject to = store.find("video_comments", "comment_id", toCommentId);
            if (to == null || !video.getString("weibo_id").equals(to.getString("weibo_id")))
                throw new IllegalArgumentException("评论不存在");
            row.put("to_comment_id", toCommentId);
            row.put("parent_id", to.getString("parent_id") != null ? to.getString("parent_id") : toCommentId);
        }
        int id = 0;
        for (Object item : store.table("video_comments"))
            id = Math.max(id, ((JSONObject) item).getIntValue("comment_id"));
        row.put("comment_id", String.valueOf(id + 1));
        row.put("weibo_id", video.getString("weibo_id"));
        row.put("user_id", userId);
        row.put("content", content);
        row.put("create_time", System.currentTimeMillis() / 1000);
        store.table("video_comments").add(row);
        return Videos.comment(store, row, userId);
    }
}
