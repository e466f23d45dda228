// Part of the app's backend stand-in: society_app/member_del, the chairman removes a member.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppMemberDelHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "society_id");
            if (!String.valueOf(society.get("chairman_id")).equals(String.valueOf(user.get("user_id"))))
                return request.error("只有会长可以踢出成员");
            final JSONObject row = Societies.member(store, society.get("id"), request.param("member_id"));
            if (row == null || row.getIntValue("position") == 1)
                return request.error("该成员不存在");
            store.table("society_members").remove(row);
            return request.ok();
        }
    }
}
