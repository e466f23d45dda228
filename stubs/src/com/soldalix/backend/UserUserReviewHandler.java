// Part of the app's backend stand-in: user/user_review, the replays (rooms with live_in 3) of
// to_user_id, newest first, or most watched first with sort 1.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class UserUserReviewHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final String userId = request.param("to_user_id");
        final List<JSONObject> replays = new ArrayList<>();
        synchronized (request.store())
        {
            final JSONArray rows = request.store().table("rooms");
            for (int i = 0; i < rows.size(); i++)
            {
                final JSONObject room = rows.getJSONObject(i);
                if (room.getIntValue("live_in") == 3 && room.getString("user_id").equals(userId))
                    replays.add(room);
            }
        }
        if (request.intParam("sort") == 1)
            replays.sort(Comparator.comparingLong((JSONObject room) -> room.getLongValue("watch_number")).reversed());
        else
            replays.sort(Comparator.comparingLong((JSONObject room) -> room.getLongValue("begin_time")).reversed());

        final int page = Math.max(1, request.intParam("p"));
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        final JSONArray list = new JSONArray();
        final int from = (page - 1) * UserRelations.PAGE_SIZE;
        for (int i = from; i < replays.size() && i < from + UserRelations.PAGE_SIZE; i++)
        {
            final JSONObject room = replays.get(i);
            final JSONObject item = new JSONObject();
            item.put("id", room.getIntValue("room_id"));
            item.put("title", room.getString("title"));
            item.put("begin_time_format", format.format(new Date(room.getLongValue("begin_time"))));
            item.put("watch_number_format", room.getLongValue("watch_number") + "人观看");
            list.add(item);
        }
        final JSONObject answer = request.ok();
        answer.put("list", list);
        answer.put("count", replays.size());
        answer.put("has_next", UserRelations.hasNext(replays, page));
        return answer;
    }
}
