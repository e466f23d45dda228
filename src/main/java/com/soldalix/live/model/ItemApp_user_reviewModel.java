/*
 * Read-only record of one replay entry with id, title, and begin time and watch count kept as
 * formatted strings; with no setters, code here never changes its values.
 */
package com.soldalix.live.model;

/**
 * 直播回放
 */
public class ItemApp_user_reviewModel
{
    private int id;
    private String title;
    private String begin_time_format;
    private String watch_number_format;

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getBegin_time_format()
    {
        return begin_time_format;
    }

    public String getWatch_number_format()
    {
        return watch_number_format;
    }
}
