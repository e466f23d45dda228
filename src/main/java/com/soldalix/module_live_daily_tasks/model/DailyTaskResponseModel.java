/*
 * Response body for the daily task list requests: BaseResponse plus the task entries that
 * DailyTaskDialog loads into its adapter when the response is OK.
 */
package com.soldalix.module_live_daily_tasks.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

public class DailyTaskResponseModel extends BaseResponse
{

    private List<DailyTasksListModel> list;

    public List<DailyTasksListModel> getList()
    {
        return list;
    }

    public void setList(List<DailyTasksListModel> list)
    {
        this.list = list;
    }
}
