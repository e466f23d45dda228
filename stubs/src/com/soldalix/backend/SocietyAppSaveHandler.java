// Part of the app's backend stand-in: society_app/save, the chairman edits the guild.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

class SocietyAppSaveHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = CookieUser.current(request);
            final JSONObject society = Societies.society(request, "id");
            if (!String.valueOf(society.get("chairman_id")).equals(String.valueOf(user.get("user_id"))))
                return request.error("只有会长可以编辑公会");
            for (String field : new String[]{"logo", "name", "manifesto", "notice"})
            {
                if (request.param(field) != null)
                    society.put(field, field.equals("logo") ? request.url(request.param(field)) : request.param(field));
            }
            final JSONObject answer = request.ok();
            answer.put("society_id", society.get("id"));
            return answer;
        }
    }
}
