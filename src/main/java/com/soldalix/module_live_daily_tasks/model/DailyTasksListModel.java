/*
 * Holds one task row. image, type and mission_id have only getters, while the other fields also
 * have setters so a row can be updated in place.
 */
package com.soldalix.module_live_daily_tasks.model;

public class DailyTasksListModel
{
    private String image;
    private String title;
    private String desc;
    private int type;
    private int mission_id;
    private int current;
    private int target;
    /**
     * progress is stored on its own: setCurrent and setTarget leave it unchanged, so a caller
     * changing either must also update progress if the three should agree.
     */
    private int progress;
    private int left_times;
    private int max_times;
    private String money;
    private String time;

    public String getImage()
    {
        return image;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public int getType()
    {
        return type;
    }

    public int getMission_id()
    {
        return mission_id;
    }

    public int getCurrent()
    {
        return current;
    }

    public void setCurrent(int current)
    {
        this.current = current;
    }

    public int getTarget()
    {
        return target;
    }

    public void setTarget(int target)
    {
        this.target = target;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public int getLeft_times()
    {
        return left_times;
    }

    public void setLeft_times(int left_times)
    {
        this.left_times = left_times;
    }

    public int getMax_times()
    {
        return max_times;
    }

    public void setMax_times(int max_times)
    {
        this.max_times = max_times;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
