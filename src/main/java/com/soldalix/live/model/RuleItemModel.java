/*
 * One charge rule: id, names, a money amount as a double, diamonds as an int and a gift message.
 * Only diamond has a setter, so it is the sole value code here can change after creation.
 */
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

    public String getName()
    {
        return name;
    }

    public String getPay_name()
    {
        return pay_name;
    }

    public double getMoney()
    {
        return money;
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
}
