// Part of the app's backend stand-in: app/plugin_init, the host's plugins (plugins of the data
// file), each active when the host switched it on (plugin_states).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AppPluginInitHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final JSONArray list = new JSONArray();
        synchronized (request.store())
        {
            final JSONArray plugins = request.store().table("plugins");
            for (int i = 0; i < plugins.size(); i++)
            {
                final JSONObject plugin = (JSONObject) plugins.getJSONObject(i).clone();
                plugin.put("is_active", AppPluginStatusHandler.state(request.store(), userId, plugin.getString("id")) != null ? 1 : 0);
                list.add(plugin);
            }
        }
        final JSONObject answer = request.ok();
        answer.put("list", list);
        return answer;
    }
}
