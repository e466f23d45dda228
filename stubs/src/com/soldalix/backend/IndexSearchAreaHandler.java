// Part of the app's backend stand-in: index/search_area, the cities that have live rooms (hosts of
// the sex, when given) with the number of rooms in each.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class IndexSearchAreaHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Map<String, Integer> cities = new LinkedHashMap<>();
        synchronized (request.store())
        {
            for (JSONObject room : Rooms.live(request.store(), request.intParam("sex"), null))
            {
                final String city = room.getString("city");
                if (!Accounts.isEmpty(city))
                    cities.merge(city, 1, Integer::sum);
            }
        }
        final JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> item : cities.entrySet())
        {
            final JSONObject city = new JSONObject();
            city.put("city", item.getKey());
            city.put("number", item.getValue());
            list.add(city);
        }
        final JSONObject answer = request.ok();
        answer.put("list", list);
        return answer;
    }
}
