// Part of the app's backend stand-in: video/cont, the contribution ranking of user_id: who gave the
// user how many diamonds (contributions table: user_id, to_user_id, num, time in ms), today (type 0)
// or in total (type 1).
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoContHandler implements ActHandler
{
    @Override
    public JSONObject handle(ActRequest request)
    {
        final Store store = request.store();
        synchronized (store)
        {
            final String userId = Accounts.isEmpty(request.param("user_id")) ? Sessions.userId(request) : request.param("user_id");
            if (userId == null)
                return request.error("请先登录");
            final JSONArray all = contributors(store, userId, request.intParam("type") == 0);
            long total = 0;
            for (int i = 0; i < all.size(); i++)
            {
                total += all.getJSONObject(i).getLongValue("num");
            }
            final int page = Math.max(1, request.intParam("p"));
            final JSONArray list = new JSONArray();
            final int from = (page - 1) * UserRelations.PAGE_SIZE;
            for (int i = from; i < all.size() && i < from + UserRelations.PAGE_SIZE; i++)
            {
                list.add(all.get(i));
            }
            final JSONObject answer = request.ok();
            answer.put("list", list);
            answer.put("total_num", total);
            answer.put("total_num_str", String.valueOf(total));
            answer.put("has_next", UserRelations.hasNext(all, page));
            return answer;
        }
    }

    /**
     * The users who gave the user diamonds, most first, each with its sum as num.
     */
    static JSONArray contributors(Store store, String userId, boolean today)
    {
        final long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final Map<String, Long> sums = new LinkedHashMap<>();
        final JSONArray rows = store.table("contributions");
        for (int i = 0; i < rows.size(); i++)
        {
            final JSONObject row = rows.getJSONObject(i);
            if (!userId.equals(row.getString("to_user_id")))
                continue;
            if (today && row.getLongValue("time") < dayStart)
                continue;
            sums.merge(row.getString("user_id"), row.getLongValue("num"), Long::sum);
        }
        final List<Map.Entry<String, Long>> entries = new ArrayList<>(sums.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        final JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> item : entries)
        {
            final JSONObject user = UserRelations.user(store, item.getKey());
            if (user == null)
                continue;
            final JSONObject model = UserRelations.userModel(store, user);
            model.put("num", item.getValue());
            list.add(model);
        }
        return list;
    }
}
