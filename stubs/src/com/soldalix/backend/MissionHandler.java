// Part of the app's backend stand-in: daily tasks (ctl mission): the viewer's and the host's task
// lists with the user's progress, counted from what the user did today (time live or watching,
// shares), and a reward that is given up to the task's allowed times a day.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

class MissionHandler implements ActHandler
{
    private final String mAct;

    MissionHandler(String act)
    {
        mAct = act;
    }

    @Override
    public JSONObject handle(ActRequest request)
    {
        final JSONObject user = Wallet.user(request);
        final JSONObject answer = request.ok();
        final boolean host = mAct.equals("host_mission_list") || mAct.equals("get_mission_reward");
        if (mAct.equals("getMissionList") || mAct.equals("host_mission_list"))
        {
            final JSONArray list = new JSONArray();
            for (Object item : request.store().table("missions"))
            {
                final JSONObject mission = (JSONObject) item;
                if (mission.getBooleanValue("host") == host)
                    list.add(view(request, user, mission));
            }
            answer.put("list", list);
            return answer;
        }
        JSONObject mission = null;
        for (Object item : request.store().table("missions"))
        {
            final JSONObject row = (JSONObject) item;
            if (row.getBooleanValue("host") == host && row.getIntValue("type") == request.intParam("type")
                    && (!host || row.getIntValue("mission_id") == request.intParam("mission_id")))
                mission = row;
        }
        if (mission == null)
            return request.error("任务不存在");
        synchronized (request.store())
        {
            final JSONObject view = view(request, user, mission);
            if (view.getIntValue("progress") < 100)
                return request.error("任务未完成");
            if (view.getIntValue("left_times") <= 0)
                return request.error("奖励已领取");
            final JSONObject reward = new JSONObject();
            reward.put("user_id", user.getString("user_id"));
            reward.put("mission_id", mission.getIntValue("mission_id"));
            reward.put("time", System.currentTimeMillis());
            request.store().table("mission_rewards").add(reward);
            Wallet.add(request, user, "diamonds", mission.getDoubleValue("money"));
            answer.put("mission", view(request, user, mission));
        }
        return Wallet.withDiamonds(answer, user);
    }

    /**
     * What the user did today for the mission's type: 1 the minutes live in the user's rooms (a host)
     * or watched in others' rooms from joining until leaving them (a viewer), 2 the user's shares of
     * rooms.
     */
    private static int current(Store store, String userId, JSONObject mission)
    {
        final long now = System.currentTimeMillis();
        final long today = today();
        long count = 0;
        synchronized (store)
        {
            for (Object item : store.table("rooms"))
            {
                final JSONObject room = (JSONObject) item;
                final long end = room.getIntValue("live_in") == 1 ? now : room.getLongValue("end_time");
                if (mission.getIntValue("type") == 2)
                {
                    final JSONArray shares = room.getJSONArray("shares");
                    for (int i = 0; shares != null && i < shares.size(); i++)
                        count += userId.equals(shares.getJSONObject(i).getString("user_id")) && shares.getJSONObject(i).getLongValue("time") >= today ? 1 : 0;
                } else if (mission.getBooleanValue("host"))
                {
                    if (userId.equals(room.getString("user_id")) && room.containsKey("begin_time") && end > 0)
                        count += minutes(today, room.getLongValue("begin_time"), end);
                } else
                {
                    for (Object watch : store.table("watches"))
                    {
                        final JSONObject row = (JSONObject) watch;
                        if (userId.equals(row.getString("user_id")) && room.getString("room_id").equals(row.getString("room_id")) && end > 0)
                            count += minutes(today, row.getLongValue("time"), row.containsKey("leave_time") ? Math.min(end, row.getLongValue("leave_time")) : end);
                    }
                }
            }
        }
        return (int) count;
    }

    /**
     * The start of today, in the JVM's zone.
     */
    private static long today()
    {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * The whole minutes from from to to that fall after today's start.
     */
    private static long minutes(long today, long from, long to)
    {
        return Math.max(0, to - Math.max(from, today)) / 60000;
    }

    private static JSONObject view(ActRequest request, JSONObject user, JSONObject mission)
    {
        final JSONObject row = (JSONObject) mission.clone();
        row.remove("host");
        final int current = current(request.store(), user.getString("user_id"), mission);
        final long today = today();
        int taken = 0;
        for (Object item : request.store().table("mission_rewards"))
        {
            final JSONObject reward = (JSONObject) item;
            if (reward.getString("user_id").equals(user.getString("user_id")) && reward.getIntValue("mission_id") == mission.getIntValue("mission_id")
                    && reward.getLongValue("time") >= today)
                taken++;
        }
        final int target = mission.getIntValue("target");
        row.put("current", Math.min(current, target));
        row.put("progress", target <= 0 ? 100 : Math.min(100, current * 100 / target));
        row.put("left_times", mission.getIntValue("max_times") - taken);
        return row;
    }
}
