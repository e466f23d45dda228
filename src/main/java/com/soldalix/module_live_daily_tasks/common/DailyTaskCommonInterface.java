/*
 * Builds and sends the daily-task requests: each static method creates a PostRequest, fills its
 * params with ctl set to mission plus a method-specific act value and any ids, then executes it
 * with the caller's callback. The list and claim calls come in two variants, and DailyTaskDialog
 * uses the host-side ones when its isCreate flag is set.
 */
package com.soldalix.module_live_daily_tasks.common;

import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_live_daily_tasks.model.DailyTaskResponseModel;
import com.soldalix.module_live_daily_tasks.model.DailyTasksAwardAcceptResponseModel;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

public class DailyTaskCommonInterface extends CommonInterface
{
    /**
     * 获取每日任务
     *
     * @param callback
     */
    public static void requestDailyTasks(AppRequestCallback<DailyTaskResponseModel> callback)
    {
        // A fresh request per call, so no params carry over from one call to the next.
        Request request = new PostRequest();

        request.getParams()
                .put("ctl", "mission")
                .put("act", "getMissionList");

        // Results reach the caller only through the callback; nothing is returned here.
        request.execute(callback);
    }

    /**
     * 主播端获取每日任务列表
     * @param callback
     */
    public static void requestDailyTasksCreate(AppRequestCallback<DailyTaskResponseModel> callback)
    {
        Request request = new PostRequest();

        request.getParams()
                .put("ctl", "mission")
                .put("act", "host_mission_list");

        request.execute(callback);
    }

    /**
     * 领取每日任务奖励
     *
     * @param type
     * @param callback
     */
    public static void requestDailyTasksAwardAccept(int type, AppRequestCallback<DailyTasksAwardAcceptResponseModel> callback)
    {
        Request request = new PostRequest();

        request.getParams()
                .put("ctl", "mission")
                .put("act", "commitMission")
                .put("type", type);

        request.execute(callback);
    }

    /**
     * 主播端领取每日任务奖励
     * @param type
     * @param mission_id
     * @param callback
     */
    public static void requestDailyTasksAwardCreateAccept(int type,int mission_id,AppRequestCallback<DailyTasksAwardAcceptResponseModel> callback){
        Request request = new PostRequest();

        request.getParams()
                .put("ctl", "mission")
                .put("act", "get_mission_reward")
                .put("type", type)
                .put("mission_id",mission_id);
        request.execute(callback);
    }
}
