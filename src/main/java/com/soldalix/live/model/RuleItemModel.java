package com.soldalix.live.model;

public class RuleItemModel
{
    private int id;
    private String name;
    private String pay_name;
    private double money;
    private int diamond;
    private String gift_msg;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPay_name()
    {
        return pay_name;
    }

    public void setPay_name(String pay_name)
    {
        this.pay_name = pay_name;
    }

    public double getMoney()
    {
        return money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public int getDiamond()
    {
        return diamond;
    }

    public void setDiamond(int diamond)
    {
        this.diamond = diamond;
    }

    public String getGift_msg()
    {
        return gift_msg;
    }

    public void setGift_msg(String gift_msg)
    {
        this.gift_msg = gift_msg;
    }
}
