// Part of the app's backend stand-in: app/init, the app's settings (login options, agreement, splash
// ads, limits, switches, h5 pages) from the store; a link or ad image given as a path becomes a URL of this server.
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
        answer.put("privacy_link", request.url(answer.getString("privacy_link")));
        answer.put("url_my_grades", request.url(answer.getString("url_my_grades")));
        answer.put("h5_url", h5Urls(request, answer.getJSONObject("h5_url")));
        final JSONArray ads = answer.getJSONArray("start_diagram");
        if (ads != null)
        {
            final JSONArray list = new JSONArray();
            for (int i = 0; i < ads.size(); i++)
            {
                final JSONObject ad = (JSONObject) ads.getJSONObject(i).clone();
                ad.put("image", request.url(ad.getString("image")));
                ad.put("url", request.url(ad.getString("url")));
                list.add(ad);
            }
            answer.put("start_diagram", list);
        }
        return answer;
    }

    /**
     * The h5 pages (app_init h5_url) with their paths as URLs of this server.
     */
    static JSONObject h5Urls(ActRequest request, JSONObject h5)
    {
        if (h5 == null)
            return null;
        final JSONObject urls = new JSONObject();
        for (String key : h5.keySet())
        {
            urls.put(key, request.url(h5.getString(key)));
        }
        return urls;
    }
}
