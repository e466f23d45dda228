// Part of the app's backend stand-in: app/init, the app's settings (login options, agreement, splash
// ads) from the store; a link or ad image given as a path becomes a URL of this server.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AppInitHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject answer = request.ok();
        synchronized (request.store())
        {
            final JSONArray rows = request.store().table("app_init");
            if (rows.isEmpty())
                return request.error("初始化配置不存在");
            answer.putAll(rows.getJSONObject(0));
        }
        answer.put("privacy_link", url(request, answer.getString("privacy_link")));
        final JSONArray ads = answer.getJSONArray("start_diagram");
        if (ads != null)
        {
            final JSONArray list = new JSONArray();
            for (int i = 0; i < ads.size(); i++)
            {
                final JSONObject ad = (JSONObject) ads.getJSONObject(i).clone();
                ad.put("image", url(request, ad.getString("image")));
                ad.put("url", url(request, ad.getString("url")));
                list.add(ad);
            }
            answer.put("start_diagram", list);
        }
        return answer;
    }

    private static String url(ActRequest request, String path)
    {
        return path != null && path.startsWith("/") ? request.server().getBaseUrl() + path : path;
    }
}
