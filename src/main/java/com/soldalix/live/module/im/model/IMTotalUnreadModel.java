package com.soldalix.live.module.im.model;

/**
 * 私聊未读消息总数
 */
public class IMTotalUnreadModel
{
    private long totalUnreadNum;

    public long getTotalUnreadNum()
    {
        return totalUnreadNum;
    }

    public void setTotalUnreadNum(long totalUnreadNum)
    {
        this.totalUnreadNum = totalUnreadNum;
    }
}
