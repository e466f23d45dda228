/*
 * Wraps a single MissionBean under mission. MissionBean carries the same progress fields as
 * DailyTasksListModel but has no image, type or mission_id, and it exposes only getters.
 */
package com.soldalix.module_live_daily_tasks.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class DailyTasksAwardAcceptResponseModel extends BaseResponse
{
    private MissionBean mission;

    public MissionBean getMission()
    {
        return mission;
    }

    /**
     * Static nested class, so instances do not depend on an outer response object.
     */
    public static class MissionBean
    {
        private String title;
        private String desc;
        private int current;
        private int target;
        private int progress;
        private int left_times;
        private int max_times;
        /**
         * money and time stay strings; nothing here parses them as numbers.
         */
        private String money;
        private String time;

        public String getTitle()
        {
            return title;
        }

        public String getDesc()
        {
            return desc;
        }

        public int getCurrent()
        {
            return current;
        }

        public int getTarget()
        {
            return target;
        }

        public int getProgress()
        {
            return progress;
        }

        public int getLeft_times()
        {
            return left_times;
        }

        public int getMax_times()
        {
            return max_times;
        }

        public String getMoney()
        {
            return money;
        }

        public String getTime()
        {
            return time;
        }
    }
}
