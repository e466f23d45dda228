// Part of the app's backend stand-in: weibo/comment_list, a page of a video's top comments (newest first, each with
// its first replies) or, with comment_id, a page (child_page) of that comment's replies, oldest first.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class WeiboCommentListHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        final String viewerId = Sessions.userId(request);
        synchronized (store)
        {
            final String weiboId = Videos.video(request).getString("weibo_id");
            final JSONObject answer = request.ok();
            final String commentId = request.param("comment_id");
            if (commentId == null || commentId.isEmpty())
            {
                final int page = Math.max(1, request.intParam("page"));
                final List<JSONObject> rows = top(store, weiboId);
                answer.put("list", topComments(store, weiboId, page, viewerId));
                answer.put("list_count", rows.size());
                answer.put("page_info", Videos.pageInfo(page, Videos.PAGE_SIZE, rows.size()));
            } else
            {
                final int page = Math.max(1, request.intParam("child_page"));
                final List<JSONObject> rows = Videos.rows(store, "video_comments", "parent_id", commentId);
                answer.put("list", Videos.slice(store, rows, page, Videos.CHILD_PAGE_SIZE, viewerId));
                answer.put("list_count", rows.size());
                answer.put("page_info", Videos.pageInfo(page, Videos.CHILD_PAGE_SIZE, rows.size()));
            }
            return answer;
        }
    }

    static JSONArray topComments(Store store, String weiboId, int page, String viewerId)
    {
        return Videos.slice(store, top(store, weiboId), page, Videos.PAGE_SIZE, viewerId);
    }

    private static List<JSONObject> top(Store store, String weiboId)
    {
        final List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : Videos.rows(store, "video_comments", "weibo_id", weiboId))
        {
            if (row.getString("parent_id") == null)
                list.add(0, row);
        }
        return list;
    }
}
