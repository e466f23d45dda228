/*
 * Carries watch_number as an int and ticket as a long, stored and returned without any conversion.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 结束直播
 */
public class Video_end_videoResponse extends BaseResponse
{
    private int watch_number;
    private long ticket;

    public int getWatch_number()
    {
        return watch_number;
    }

    public void setWatch_number(int watch_number)
    {
        this.watch_number = watch_number;
    }

    public long getTicket()
    {
        return ticket;
    }

    public void setTicket(long ticket)
    {
        this.ticket = ticket;
    }
}
