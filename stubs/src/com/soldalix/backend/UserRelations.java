// Part of the app's backend stand-in: the relations between users (follows {user_id, to_user_id},
// blacks {user_id, to_user_id}) and a user as the app's UserModel reads it, with its counts.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class UserRelations
{
    static final int PAGE_SIZE = 20;

    private UserRelations()
    {
    }

    /**
     * The users row of the id, or null.
     */
    static JSONObject user(Store store, Object userId)
    {
        return userId == null ? null : store.find("users", "user_id", userId);
    }

    /**
     * The row of the table linking user_id to to_user_id, or null.
     */
    static JSONObject link(Store store, String table, Object userId, Object toUserId)
    {
        final JSONArray rows = store.table(table);
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (String.valueOf(userId).equals(row.getString("user_id")) && String.valueOf(toUserId).equals(row.getString("to_user_id")))
                return row;
        }
        return null;
    }

    /**
     * Adds the link when there is none, else removes it; true when it exists afterwards.
     */
    static boolean toggle(Store store, String table, Object userId, Object toUserId)
    {
        final JSONObject row = link(store, table, userId, toUserId);
        if (row != null)
        {
            store.table(table).remove(row);
            return false;
        }
        final JSONObject added = new JSONObject();
        added.put("user_id", String.valueOf(userId));
        added.put("to_user_id", String.valueOf(toUserId));
        store.table(table).add(added);
        return true;
    }

    static boolean follows(Store store, Object userId, Object toUserId)
    {
        return userId != null && link(store, "follows", userId, toUserId) != null;
    }

    static boolean blacks(Store store, Object userId, Object toUserId)
    {
        return userId != null && link(store, "blacks", userId, toUserId) != null;
    }

    /**
     * The ids on the other side of the user's links: whom the user follows (outgoing), or who
     * follows the user (incoming).
     */
    static List<String> linked(Store store, String table, String userId, boolean outgoing)
    {
        final List<String> ids = new ArrayList<>();
        final JSONArray rows = store.table(table);
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (outgoing && userId.equals(row.getString("user_id")))
                ids.add(row.getString("to_user_id"));
            else if (!outgoing && userId.equals(row.getString("to_user_id")))
                ids.add(row.getString("user_id"));
        }
        return ids;
    }

    /**
     * The user's fields with its fans, follow, works (videos not deleted) and liked videos counts and its
     * guild (society_id, 0 when not a member), as UserModel reads them.
     */
    static JSONObject userModel(Store store, JSONObject user)
    {
        final JSONObject model = new JSONObject();
        for (String key : user.keySet())
        {
            if (!key.endsWith("_openid") && !"sina_id".equals(key))
                model.put(key, user.get(key));
        }
        final String userId = user.getString("user_id");
        model.put("n_fans_count", String.valueOf(linked(store, "follows", userId, false).size()));
        model.put("n_focus_count", String.valueOf(linked(store, "follows", userId, true).size()));
        int works = 0;
        for (JSONObject video : Videos.all(store))
        {
            if (userId.equals(video.getString("user_id")))
                works++;
        }
        model.put("works_count", String.valueOf(works));
        int likes = 0;
        for (JSONObject digg : Videos.rows(store, "video_diggs", "user_id", userId))
        {
            final JSONObject video = store.find("videos", "weibo_id", digg.getString("weibo_id"));
            if (video != null && video.getIntValue("deleted") != 1)
                likes++;
        }
        model.put("like_svideo_count", String.valueOf(likes));
        final JSONObject membership = Societies.membership(store, userId);
        model.put("society_id", membership == null || membership.getIntValue("state") == Societies.JOIN_APPLY ? 0 : membership.getIntValue("society_id"));
        return model;
    }

    /**
     * The users of the ids, one page of them (page from 1), as UserModel reads them.
     */
    static JSONArray users(Store store, List<String> ids, int page)
    {
        final JSONArray list = new JSONArray();
        final int from = (Math.max(1, page) - 1) * PAGE_SIZE;
        for (int i = from; i < ids.size() && i < from + PAGE_SIZE; i++)
        {
            final JSONObject user = user(store, ids.get(i));
            if (user != null)
                list.add(userModel(store, user));
        }
        return list;
    }

    static int hasNext(List<?> ids, int page)
    {
        return Math.max(1, page) * PAGE_SIZE < ids.size() ? 1 : 0;
    }
}
