/*
 * Plain data holder for two long counters, diamonds and luck_coin, each with its own getter and
 * setter.
 */
package com.soldalix.module_live.model;

public class CommonUserInfoModel
{
    private long diamonds;
    private long luck_coin;

    public long getDiamonds()
    {
        return diamonds;
    }

    public void setDiamonds(long diamonds)
    {
        this.diamonds = diamonds;
    }

    public long getLuck_coin()
    {
        return luck_coin;
    }

    public void setLuck_coin(long luck_coin)
    {
        this.luck_coin = luck_coin;
    }
}
