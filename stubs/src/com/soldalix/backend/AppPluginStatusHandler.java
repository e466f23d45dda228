// Part of the app's backend stand-in: app/plugin_status, switches one of the host's plugins on or
// off (a row of plugin_states while on); is_enable answers the new state.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AppPluginStatusHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = CookieUser.current(request).getString("user_id");
        final String pluginId = request.param("plugin_id");
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            if (request.store().find("plugins", "id", pluginId) == null)
                return request.error("插件不存在");

            final JSONObject state = state(request.store(), userId, pluginId);
            final JSONArray states = request.store().table("plugin_states");
            if (state == null)
            {
                final JSONObject row = new JSONObject();
                row.put("user_id", userId);
                row.put("plugin_id", pluginId);
                states.add(row);
                answer.put("is_enable", 1);
            } else
            {
                states.remove(state);
                answer.put("is_enable", 0);
            }
        }
        return answer;
    }

    static JSONObject state(Store store, String userId, String pluginId)
    {
        final JSONArray states = store.table("plugin_states");
        for (int i = 0; i < states.size(); i++)
        {
            final JSONObject row = states.getJSONObject(i);
            if (userId.equals(row.getString("user_id")) && pluginId.equals(row.getString("plugin_id")))
                return row;
        }
        return null;
    }
}
