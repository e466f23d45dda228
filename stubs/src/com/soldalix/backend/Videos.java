// Part of the app's backend stand-in: the short videos (table videos, kept by publish/do_publish; a deleted one keeps
// its row with deleted 1), their likes (video_diggs), comments (video_comments, replies carry the top comment as
// parent_id), comment likes (comment_diggs), views (video_views), the follows between users (follows) and what a
// user marked as not interesting (not_interests), as the feed's calls see them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Videos
{
    static final int PAGE_SIZE = 10;
    static final int CHILD_PAGE_SIZE = 3;

    private Videos()
    {
    }

    /**
     * The video of the request's weibo_id; throws (status 0) when there is none.
     */
    static JSONObject video(ActRequest request)
    {
        final JSONObject video = request.store().find("videos", "weibo_id", request.param("weibo_id"));
        if (video == null || video.getIntValue("deleted") == 1)
            throw new IllegalArgumentException("视频不存在");
        return video;
    }

    /**
     * The logged-in user's id; throws (status 0) when not logged in.
     */
    static String caller(ActRequest request)
    {
        final String userId = Sessions.userId(request);
        if (userId == null)
            throw new IllegalStateException("请先登录");
        return userId;
    }

    static List<JSONObject> rows(Store store, String table, String field, Object value)
    {
        final List<JSONObject> list = new ArrayList<>();
        final JSONArray rows = store.table(table);
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (String.valueOf(row.get(field)).equals(String.valueOf(value)))
                list.add(row);
        }
        return list;
    }

    /**
     * The row of the table whose two fields have the two values, or null.
     */
    static JSONObject pair(Store store, String table, String field1, Object value1, String field2, Object value2)
    {
        for (JSONObject row : rows(store, table, field1, value1))
        {
            if (String.valueOf(row.get(field2)).equals(String.valueOf(value2)))
                return row;
        }
        return null;
    }

    /**
     * Adds the row when absent, removes it when present; true when it was added.
     */
    static boolean toggle(Store store, String table, JSONObject row, String field1, String field2)
    {
        final JSONObject old = pair(store, table, field1, row.get(field1), field2, row.get(field2));
        if (old != null)
        {
            store.table(table).remove(old);
            return false;
        }
        store.table(table).add(row);
        return true;
    }

    static boolean follows(Store store, Object userId, Object toUserId)
    {
        return userId != null && pair(store, "follows", "user_id", userId, "to_user_id", toUserId) != null;
    }

    /**
     * Whether the viewer may comment, as the video's comment_restrict says (1 everyone, 2 friends, 3 only the author).
     */
    static boolean canComment(Store store, JSONObject video, String viewerId)
    {
        if (viewerId == null)
            return false;
        final String authorId = video.getString("user_id");
        if (viewerId.equals(authorId))
            return true;
        switch (video.getIntValue("comment_restrict"))
        {
            case 2:
                return follows(store, viewerId, authorId) && follows(store, authorId, viewerId);
            case 3:
                return false;
            default:
                return true;
        }
    }

    /**
     * The videos not deleted, newest first.
     */
    static List<JSONObject> all(Store store)
    {
        final List<JSONObject> list = new ArrayList<>();
        final JSONArray rows = store.table("videos");
        for (int i = rows.size() - 1; i >= 0; i--)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (row.getIntValue("deleted") != 1)
                list.add(row);
        }
        return list;
    }

    /**
     * A page of the videos as the list answers carry them ({info}), with has_next.
     */
    static JSONObject page(ActRequest request, List<JSONObject> videos, String viewerId)
    {
        final int page = Math.max(1, request.intParam("page"));
        final JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(videos.size(), page * PAGE_SIZE); i++)
        {
            final JSONObject item = new JSONObject();
            item.put("info", info(request, videos.get(i), viewerId));
            list.add(item);
        }
        final JSONObject answer = request.ok();
        answer.put("list", list);
        answer.put("has_next", videos.size() > page * PAGE_SIZE ? 1 : 0);
        return answer;
    }

    /**
     * A video with its author, counts and the viewer's like and follow, as SMVideoInfoDetailModel reads it.
     */
    static JSONObject info(ActRequest request, JSONObject video, String viewerId)
    {
        final Store store = request.store();
        final String weiboId = video.getString("weibo_id");
        final String authorId = video.getString("user_id");
        final JSONObject author = store.find("users", "user_id", authorId);
        final JSONObject info = new JSONObject();
        info.put("weibo_id", weiboId);
        info.put("user_id", authorId);
        if (author != null)
        {
            info.put("nick_name", author.getString("nick_name"));
            info.put("head_image", author.getString("head_image"));
            info.put("sex", author.getIntValue("sex"));
            info.put("user_level", author.getString("user_level"));
        }
        info.put("content", video.getString("content") != null ? video.getString("content") : video.getString("title"));
        info.put("video_url", request.url(video.getString("video_url")));
        info.put("video_image", video.getString("photo_image"));
        info.put("first_image", video.getString("photo_image"));
        info.put("city", video.getString("city"));
        info.put("digg_count", String.valueOf(rows(store, "video_diggs", "weibo_id", weiboId).size()));
        info.put("comment_count", String.valueOf(rows(store, "video_comments", "weibo_id", weiboId).size()));
        info.put("repost_count", String.valueOf(video.getIntValue("repost_count")));
        info.put("has_digg", viewerId != null && pair(store, "video_diggs", "weibo_id", weiboId, "user_id", viewerId) != null ? 1 : 0);
        info.put("has_focus", follows(store, viewerId, authorId) ? 1 : 0);
        info.put("is_audit", 1);
        final JSONObject music = audio(store, video.getString("audio_id"));
        if (music != null)
        {
            final JSONObject audio = new JSONObject();
            audio.put("audio_name", music.getString("audio_name"));
            info.put("audio", audio);
        }
        final JSONObject goods = store.find("goods", "id", video.getString("goods_id"));
        if (goods != null)
            info.put("video_commodity", commodity(store, goods, weiboId, authorId));
        return info;
    }

    private static JSONObject audio(Store store, String audioId)
    {
        if (audioId == null || audioId.isEmpty())
            return null;
        final JSONObject music = store.find("smv_music", "audio_id", audioId);
        return music != null ? music : store.find("music", "audio_id", audioId);
    }

    /**
     * The goods linked to a video; its viewers are the users who opened the video, the author first.
     */
    private static JSONObject commodity(Store store, JSONObject goods, String weiboId, String authorId)
    {
        final Set<String> viewers = new LinkedHashSet<>();
        viewers.add(authorId);
        for (JSONObject view : rows(store, "video_views", "weibo_id", weiboId))
            viewers.add(view.getString("user_id"));
        final JSONArray users = new JSONArray();
        for (String userId : viewers)
        {
            final JSONObject user = store.find("users", "user_id", userId);
            final JSONObject item = new JSONObject();
            item.put("head_image", user == null ? "" : user.getString("head_image"));
            users.add(item);
        }
        if (users.size() == 1)
            users.add(users.get(0));
        final JSONObject commodity = new JSONObject();
        commodity.put("commodity_id", goods.getString("id"));
        commodity.put("commodity_name", goods.getString("name"));
        commodity.put("commodity_desc", goods.getString("name"));
        commodity.put("commodity_money", goods.getString("price"));
        commodity.put("commodity_image", goods.getString("image"));
        commodity.put("commodity_url", goods.getString("url"));
        commodity.put("commodity_seen", (viewers.size() - 1) + "人看过");
        commodity.put("commodity_user", users);
        return commodity;
    }

    /**
     * A comment as SMVideoCommentModel reads it; a top comment carries the first page of its replies.
     */
    static JSONObject comment(Store store, JSONObject row, String viewerId)
    {
        final String commentId = row.getString("comment_id");
        final JSONObject user = store.find("users", "user_id", row.getString("user_id"));
        final JSONObject comment = new JSONObject();
        comment.put("comment_id", commentId);
        comment.put("user_id", row.getString("user_id"));
        comment.put("nick_name", user == null ? "" : user.getString("nick_name"));
        comment.put("head_image", user == null ? "" : user.getString("head_image"));
        comment.put("sex", user == null ? "0" : user.getString("sex"));
        comment.put("content", row.getString("content"));
        comment.put("to_comment_id", row.getString("to_comment_id"));
        final JSONObject to = store.find("video_comments", "comment_id", row.getString("to_comment_id"));
        final JSONObject toUser = to == null ? null : store.find("users", "user_id", to.getString("user_id"));
        comment.put("to_nick_name", toUser == null ? "" : toUser.getString("nick_name"));
        final long time = row.getLongValue("create_time");
        comment.put("create_time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)));
        comment.put("left_time", leftTime(time));
        comment.put("digg_count", String.valueOf(rows(store, "comment_diggs", "comment_id", commentId).size()));
        comment.put("has_digg", viewerId != null && pair(store, "comment_diggs", "comment_id", commentId, "user_id", viewerId) != null ? 1 : 0);
        if (row.getString("parent_id") == null)
        {
            final List<JSONObject> replies = rows(store, "video_comments", "parent_id", commentId);
            comment.put("child_comment_count", replies.size());
            comment.put("child_comment_list", slice(store, replies, 1, CHILD_PAGE_SIZE, viewerId));
            comment.put("page_info", pageInfo(1, CHILD_PAGE_SIZE, replies.size()));
        }
        return comment;
    }

    static JSONArray slice(Store store, List<JSONObject> rows, int page, int size, String viewerId)
    {
        final JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
            list.add(comment(store, rows.get(i), viewerId));
        return list;
    }

    static JSONObject pageInfo(int page, int size, int total)
    {
        final JSONObject info = new JSONObject();
        info.put("page", page);
        info.put("has_next", total > page * size ? 1 : 0);
        return info;
    }

    private static String leftTime(long time)
    {
        final long seconds = System.currentTimeMillis() / 1000 - time;
        if (seconds < 60)
            return "刚刚";
        if (seconds < 3600)
            return seconds / 60 + "分钟前";
        if (seconds < 86400)
            return seconds / 3600 + "小时前";
        return seconds / 86400 + "天前";
    }
}
