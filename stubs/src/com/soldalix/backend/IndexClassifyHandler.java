// Part of the app's backend stand-in: index/classify, the live rooms of a category (classified_id).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class IndexClassifyHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : Rooms.live(store, 0, null))
            {
                if (room.getIntValue("classified_id") == request.intParam("classified_id"))
                    rooms.add(room);
            }
            final JSONObject answer = request.ok();
            answer.put("list", Rooms.roomModels(store, rooms));
            return answer;
        }
    }
}
