// Part of the app's backend stand-in: the guilds (table societies) and their members (table society_members,
// state 1 member, 4 asking to join, 5 asking to leave; position 1 the chairman), as the society_app calls see them.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Societies
{
    static final int MEMBER = 1;
    static final int JOIN_APPLY = 4;
    static final int QUIT_APPLY = 5;
    static final int PAGE_SIZE = 20;

    private Societies()
    {
    }

    static JSONObject society(ActRequest request, String idParam)
    {
        final JSONObject society = request.store().find("societies", "id", request.param(idParam));
        if (society == null)
            throw new IllegalArgumentException("公会不存在");
        return society;
    }

    static List<JSONObject> members(Store store, Object societyId)
    {
        final List<JSONObject> list = new ArrayList<>();
        final JSONArray rows = store.table("society_members");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (String.valueOf(row.get("society_id")).equals(String.valueOf(societyId)))
                list.add(row);
        }
        return list;
    }

    /**
     * The user's row in any guild, or null.
     */
    static JSONObject membership(Store store, Object userId)
    {
        return store.find("society_members", "user_id", userId);
    }

    static JSONObject member(Store store, Object societyId, Object userId)
    {
        for (JSONObject row : members(store, societyId))
        {
            if (String.valueOf(row.get("user_id")).equals(String.valueOf(userId)))
                return row;
        }
        return null;
    }

    static int count(Store store, Object societyId, int state)
    {
        int count = 0;
        for (JSONObject row : members(store, societyId))
        {
            if (row.getIntValue("state") == state || (state == MEMBER && row.getIntValue("state") == QUIT_APPLY))
                count++;
        }
        return count;
    }

    /**
     * The caller's relation: 1 chairman, 0 member, 4 asking to join, 5 asking to leave, 3 none.
     */
    static int type(Store store, JSONObject society, JSONObject user)
    {
        final JSONObject row = member(store, society.get("id"), user.get("user_id"));
        if (row == null)
            return 3;
        if (row.getIntValue("position") == 1)
            return 1;
        return row.getIntValue("state") == MEMBER ? 0 : row.getIntValue("state");
    }

    static void putInfo(Store store, JSONObject society, JSONObject target)
    {
        final JSONObject chairman = store.find("users", "user_id", society.get("chairman_id"));
        target.put("society_id", society.get("id"));
        target.put("society_name", society.getString("name"));
        target.put("society_image", society.getString("logo"));
        target.put("society_explain", society.getString("manifesto"));
        target.put("society_notice", society.getString("notice"));
        target.put("society_chairman", chairman == null ? "" : chairman.getString("nick_name"));
        target.put("society_user_count", String.valueOf(count(store, society.get("id"), MEMBER)));
    }

    static JSONObject userItem(Store store, JSONObject row)
    {
        final JSONObject user = store.find("users", "user_id", row.get("user_id"));
        final JSONObject item = new JSONObject();
        item.put("user_id", row.get("user_id"));
        item.put("user_position", row.getIntValue("position"));
        if (user != null)
        {
            item.put("user_name", user.getString("nick_name"));
            item.put("user_image", user.getString("head_image"));
            item.put("user_sex", user.getIntValue("sex"));
            item.put("user_level", user.getIntValue("user_level"));
            item.put("live_in", user.getIntValue("live_in"));
            item.put("room_id", user.getIntValue("room_id"));
        }
        return item;
    }

    static JSONObject page(int page, int total)
    {
        final JSONObject object = new JSONObject();
        object.put("page", page);
        object.put("has_next", page * PAGE_SIZE < total ? 1 : 0);
        return object;
    }

    static <T> List<T> slice(List<T> list, int page)
    {
        final int from = Math.min(list.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }
}
