/*
 * Withdrawal record: the amount and both times as strings, plus an int is_pay flag whose values
 * are not defined here.
 */
package com.soldalix.live.model;

/**
 * 收益提现记录
 */
public class GainRecordModel
{
    private String money;
    private int is_pay;
    private String create_time;
    private String pay_time;

    public String getMoney()
    {
        return money;
    }

    public int getIs_pay()
    {
        return is_pay;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public String getPay_time()
    {
        return pay_time;
    }
}
