// Part of the app's backend stand-in: society_app/society_join, the caller asks to join a guild.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppJoinHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "society_id");
            if (society.getIntValue("gh_status") != 1)
                return request.error("公会未通过审核");
            if (Societies.membership(store, user.get("user_id")) != null)
                return request.error("您已加入或申请了公会");
            final JSONObject member = new JSONObject();
            member.put("society_id", society.get("id"));
            member.put("user_id", user.get("user_id"));
            member.put("position", 0);
            member.put("state", Societies.JOIN_APPLY);
            store.table("society_members").add(member);
            final JSONObject answer = request.ok();
            answer.put("society_id", society.get("id"));
            return answer;
        }
    }
}
