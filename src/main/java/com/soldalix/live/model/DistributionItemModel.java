/*
 * Distribution earnings entry: user id, avatar and name, with the diamond and ticket amounts kept
 * as strings, so they show as given and must be parsed before any math.
 */
package com.soldalix.live.model;

/**
 * 分销收益的一项
 */
public class DistributionItemModel
{
    private String user_id;
    private String head_image;
    private String user_name;
    private String diamonds;
    private String ticket;

    public String getUser_id()
    {
        return user_id;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getDiamonds()
    {
        return diamonds;
    }

    public String getTicket()
    {
        return ticket;
    }
}
