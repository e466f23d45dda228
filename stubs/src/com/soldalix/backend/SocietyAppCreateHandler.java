// Part of the app's backend stand-in: society_app/create, a guild whose chairman is the caller; no reviewer here, so it passes review at once.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppCreateHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            if (Societies.membership(store, user.get("user_id")) != null)
                return request.error("您已加入公会");
            final String name = request.param("name");
            if (name == null || name.trim().isEmpty())
                return request.error("请输入公会名称");
            if (store.find("societies", "name", name) != null)
                return request.error("公会名称已存在");

            int id = 1;
            for (int i = 0; i < store.table("societies").size(); i++)
            {
                id = Math.max(id, store.table("societies").getJSONObject(i).getIntValue("id") + 1);
            }
            final JSONObject society = new JSONObject();
            society.put("id", id);
            society.put("name", name);
            society.put("logo", request.url(request.param("logo")));
            society.put("manifesto", request.param("manifesto"));
            society.put("notice", request.param("notice"));
            society.put("chairman_id", user.get("user_id"));
            society.put("gh_status", 1);
            society.put("society_code", String.valueOf(100000 + id));
            society.put("open_society_code", 0);
            store.table("societies").add(society);

            final JSONObject member = new JSONObject();
            member.put("society_id", id);
            member.put("user_id", user.get("user_id"));
            member.put("position", 1);
            member.put("state", Societies.MEMBER);
            store.table("society_members").add(member);

            final JSONObject answer = request.ok();
            answer.put("society_id", id);
            return answer;
        }
    }
}
