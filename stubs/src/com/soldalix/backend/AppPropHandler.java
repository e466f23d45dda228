// Part of the app's backend stand-in: app/prop, the gifts (props table: id, name, icon, diamonds,
// is_much, is_award, tab_name) grouped by their tab, in the order the tabs first appear.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class AppPropHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Map<String, JSONArray> tabs = new LinkedHashMap<>();
        synchronized (request.store())
        {
            final JSONArray rows = request.store().table("props");
            for (int i = 0; i < rows.size(); i++)
            {
                final JSONObject prop = rows.getJSONObject(i);
                final String tab = Accounts.isEmpty(prop.getString("tab_name")) ? "礼物" : prop.getString("tab_name");
                final JSONObject gift = (JSONObject) prop.clone();
                final String icon = gift.getString("icon");
                if (icon != null && icon.startsWith("/"))
                    gift.put("icon", request.server().getBaseUrl() + icon);
                tabs.computeIfAbsent(tab, key -> new JSONArray()).add(gift);
            }
        }
        final JSONArray giftTab = new JSONArray();
        for (Map.Entry<String, JSONArray> item : tabs.entrySet())
        {
            final JSONObject tab = new JSONObject();
            tab.put("tab_name", item.getKey());
            tab.put("gift_list", item.getValue());
            giftTab.add(tab);
        }
        final JSONObject answer = request.ok();
        answer.put("giftTab", giftTab);
        return answer;
    }
}
