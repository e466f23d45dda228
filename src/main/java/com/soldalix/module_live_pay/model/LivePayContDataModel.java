/*
 * One paid-live record: the other user, the session start time and the diamond total.
 */
package com.soldalix.module_live_pay.model;

/**
 * 一条付费直播记录：对方用户和钻石数
 */
public class LivePayContDataModel
{
    private String user_id;
    private String nick_name;
    private String head_image;
    /**
     * A long, so large totals are kept whole; the adapter joins it to its prefix text.
     */
    private long total_diamonds;
    private String start_time;

    public String getUser_id()
    {
        return user_id;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public long getTotal_diamonds()
    {
        return total_diamonds;
    }

    public String getStart_time()
    {
        return start_time;
    }
}
