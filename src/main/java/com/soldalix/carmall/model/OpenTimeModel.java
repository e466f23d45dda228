package com.soldalix.carmall.model;

public class OpenTimeModel
{
    private String time;
    private String money;

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

}
