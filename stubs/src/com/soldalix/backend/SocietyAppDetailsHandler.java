// Part of the app's backend stand-in: society_app/society_details, the guild as the caller sees it and one of its
// lists: society_status 0 members, 1 fans (none kept here), 2 asking to join, 3 asking to leave.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class SocietyAppDetailsHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "society_id");
            final int listType = request.intParam("society_status");
            final List<JSONObject> all = new ArrayList<>();
            for (JSONObject row : Societies.members(store, society.get("id")))
            {
                final int state = row.getIntValue("state");
                final boolean in = listType == 0 ? state == Societies.MEMBER || state == Societies.QUIT_APPLY
                        : listType == 2 ? state == Societies.JOIN_APPLY
                        : listType == 3 && state == Societies.QUIT_APPLY;
                if (in)
                    all.add(Societies.userItem(store, row));
            }
            final int page = Math.max(1, request.intParam("page"));
            final JSONObject answer = request.ok();
            Societies.putInfo(store, society, answer);
            answer.put("gh_status", society.getIntValue("gh_status"));
            answer.put("type", Societies.type(store, society, user));
            answer.put("society_code", society.getString("society_code"));
            answer.put("open_society_code", society.getIntValue("open_society_code"));
            answer.put("user_count", Societies.count(store, society.get("id"), Societies.MEMBER));
            answer.put("fans_count", 0);
            answer.put("list", new JSONArray(new ArrayList<Object>(Societies.slice(all, page))));
            answer.put("page", Societies.page(page, all.size()));
            return answer;
        }
    }
}
