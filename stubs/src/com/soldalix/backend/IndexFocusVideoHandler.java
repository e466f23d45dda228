// Part of the app's backend stand-in: index/focus_video, the live rooms and the replays (live_in 3)
// of the hosts whom the logged-in user follows (a replay's count formatted, in 万 from 10000).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class IndexFocusVideoHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final JSONObject user = Accounts.sessionUser(request);
            if (user == null)
                return request.error("请先登录");
            final List<String> hosts = UserRelations.linked(store, "follows", user.getString("user_id"), true);
            final JSONArray list = new JSONArray();
            final JSONArray playback = new JSONArray();
            final JSONArray rows = store.table("rooms");
            for (int i = 0; i < rows.size(); i++)
            {
                final JSONObject room = rows.getJSONObject(i);
                if (!hosts.contains(room.getString("user_id")))
                    continue;
                final JSONObject model = Rooms.roomModel(store, room);
                if (room.getIntValue("live_in") == 1)
                    list.add(model);
                else if (room.getIntValue("live_in") == 3)
                {
                    final long watched = room.getLongValue("watch_number");
                    model.put("watch_number_format", watched < 10000 ? String.valueOf(watched)
                            : BigDecimal.valueOf(watched / 10000.0).setScale(1, RoundingMode.HALF_UP) + "万");
                    playback.add(model);
                }
            }
            final JSONObject answer = request.ok();
            answer.put("list", list);
            answer.put("playback", playback);
            return answer;
        }
    }
}
