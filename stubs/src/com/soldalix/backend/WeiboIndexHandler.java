// Part of the app's backend stand-in: weibo/index, one video's details for the caller (kept as a view of the
// video): its info, the share texts (smv_share_info with the video's link), the first page of comments and what
// the caller may do (report, delete, comment as the video's comment_restrict allows).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class WeiboIndexHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String viewerId = Sessions.userId(request);
        synchronized (store)
        {
            final JSONObject video = Videos.video(request);
            final String weiboId = video.getString("weibo_id");
            if (viewerId != null && Videos.pair(store, "video_views", "weibo_id", weiboId, "user_id", viewerId) == null)
            {
                final JSONObject view = new JSONObject();
                view.put("weibo_id", weiboId);
                view.put("user_id", viewerId);
                store.table("video_views").add(view);
            }
            final JSONObject answer = request.ok();
            answer.put("info", Videos.info(request, video, viewerId));

            final JSONObject share = store.table("smv_share_info").getJSONObject(0);
            final JSONObject invite = new JSONObject();
            invite.put("title", share.getString("title"));
            invite.put("content", share.getString("content"));
            invite.put("imageUrl", video.getString("photo_image"));
            invite.put("clickUrl", share.getString("clickUrl") + "?weibo_id=" + weiboId);
            answer.put("invite_info", invite);

            answer.put("comment_list", WeiboCommentListHandler.topComments(store, weiboId, 1, viewerId));
            final boolean mine = viewerId != null && viewerId.equals(video.getString("user_id"));
            final boolean canComment = Videos.canComment(store, video, viewerId);
            answer.put("is_show_weibo_report", 1);
            answer.put("is_show_user_report", 1);
            answer.put("is_show_deal_weibo", mine ? 1 : 0);
            answer.put("is_reply_but", canComment ? 1 : 0);
            answer.put("is_reply_comment_but", canComment ? 1 : 0);
            answer.put("is_audit", 1);
            return answer;
        }
    }
}
