// Part of the app's backend stand-in: index/society, the page of guilds that passed review.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class IndexSocietyHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final List<JSONObject> all = new ArrayList<>();
            final JSONArray rows = store.table("societies");
            for (int i = 0; i < rows.size(); i++)
            {
                final JSONObject society = rows.getJSONObject(i);
                if (society.getIntValue("gh_status") != 1)
                    continue;
                final JSONObject item = new JSONObject();
                Societies.putInfo(store, society, item);
                all.add(item);
            }
            final int page = Math.max(1, request.intParam("page"));
            final JSONObject answer = request.ok();
            answer.put("list", new JSONArray(new ArrayList<Object>(Societies.slice(all, page))));
            answer.put("page", Societies.page(page, all.size()));
            return answer;
        }
    }
}
