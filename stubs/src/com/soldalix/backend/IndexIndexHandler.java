// Part of the app's backend stand-in: index/index, the rooms that are live (filtered by the hosts'
// sex and the city, with their distance from the caller), the recommended ones among them and the banners
// (their links and images as urls of this server).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class IndexIndexHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final List<JSONObject> rooms = Rooms.live(store, request.intParam("sex"), request.param("city"));
            final List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject room : rooms)
            {
                if (room.getIntValue("recommend") == 1)
                    recommend.add(room);
            }
            final JSONObject answer = request.ok();
            final JSONArray list = Rooms.roomModels(store, rooms);
            Rooms.putDistance(request, list);
            answer.put("list", list);
            answer.put("recommend", Rooms.roomModels(store, recommend));
            final JSONArray banners = new JSONArray();
            for (Object item : store.table("banners"))
            {
                final JSONObject banner = new JSONObject((JSONObject) item);
                banner.put("url", request.url(banner.getString("url")));
                banner.put("image", request.url(banner.getString("image")));
                banners.add(banner);
            }
            answer.put("banner", banners);
            return answer;
        }
    }
}
