// Part of the app's backend stand-in: society_app/society_agree, the chairman sends a refused guild to review again; no reviewer here, so it passes.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppAgreeHandler implements ActHandler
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
                return request.error("只有会长可以提交审核");
            society.put("gh_status", 1);
            return request.ok();
        }
    }
}
