// Part of the app's backend stand-in: daily tasks (ctl mission): the viewer's and the host's task
// lists with the user's progress, and a reward that is given once per allowed time.
package com.soldalix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
            request.store().table("mission_rewards").add(reward);
            Wallet.add(request, user, "diamonds", mission.getDoubleValue("money"));
            answer.put("mission", view(request, user, mission));
        }
        return answer;
    }

    private static JSONObject view(ActRequest request, JSONObject user, JSONObject mission)
    {
        final JSONObject row = (JSONObject) mission.clone();
        row.remove("host");
        int current = 0;
        int taken = 0;
        for (Object item : request.store().table("mission_progress"))
        {
            final JSONObject progress = (JSONObject) item;
            if (progress.getString("user_id").equals(user.getString("user_id")) && progress.getIntValue("mission_id") == mission.getIntValue("mission_id"))
                current = progress.getIntValue("current");
        }
        for (Object item : request.store().table("mission_rewards"))
        {
            final JSONObject reward = (JSONObject) item;
            if (reward.getString("user_id").equals(user.getString("user_id")) && reward.getIntValue("mission_id") == mission.getIntValue("mission_id"))
                taken++;
        }
        final int target = mission.getIntValue("target");
        row.put("current", Math.min(current, target));
        row.put("progress", target <= 0 ? 100 : Math.min(100, current * 100 / target));
        row.put("left_times", mission.getIntValue("max_times") - taken);
        return row;
    }
}
