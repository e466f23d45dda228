// Part of the app's backend stand-in: society_app/society_out, a member asks to leave; the chairman can't.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppOutHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "society_id");
            final JSONObject row = Societies.member(store, society.get("id"), user.get("user_id"));
            if (row == null || row.getIntValue("state") != Societies.MEMBER)
                return request.error("您不是该公会成员");
            if (row.getIntValue("position") == 1)
                return request.error("会长不能退出公会");
            row.put("state", Societies.QUIT_APPLY);
            return request.ok();
        }
    }
}
