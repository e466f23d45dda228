/*
 * Gift definition with id, name, icon, diamond price and flags, plus a list of burst options for
 * send counts. burstId is the only writable field, so it is the one value code can set on a gift
 * after creation while the rest stays as received.
 */
package com.soldalix.live.model;

import java.util.List;

/**
 * 礼物
 */
public class LiveGiftModel
{
    private int id;
    private String name;
    private String icon;
    private long diamonds;
    private int is_much;
    private int is_award;
    private List<BurstBean> burst;
    /**
     * Kept as a String, the same type as BurstBean.burst_id.
     */
    private String burstId;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }

    public long getDiamonds()
    {
        return diamonds;
    }

    public int getIs_much()
    {
        return is_much;
    }

    public int getIs_award()
    {
        return is_award;
    }

    public List<BurstBean> getBurst()
    {
        return burst;
    }

    public String getBurstId()
    {
        return burstId;
    }

    public void setBurstId(String burstId)
    {
        this.burstId = burstId;
    }

    /**
     * 连发数量选项
     */
    public static class BurstBean
    {
        /**
         * All three fields are strings, including num, so a count must be parsed before any
         * arithmetic.
         */
        private String burst_id;
        private String num;
        private String name;

        public String getBurst_id()
        {
            return burst_id;
        }

        public String getNum()
        {
            return num;
        }

        public String getName()
        {
            return name;
        }
    }
}
