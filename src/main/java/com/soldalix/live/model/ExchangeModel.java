/*
 * One exchange rule: its id and the whole diamond and ticket amounts it pairs.
 */
package com.soldalix.live.model;

/**
 * 兑换规则
 */
public class ExchangeModel
{
    private int id;
    private long diamonds;
    private long ticket;

    public int getId()
    {
        return id;
    }

    public long getDiamonds()
    {
        return diamonds;
    }

    public long getTicket()
    {
        return ticket;
    }
}
