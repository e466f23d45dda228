/*
 * Recharge page response: a whole diamond balance, a fractional rate, an int show_other flag and
 * the list of payment methods, each carrying its own rules.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 充值页数据：余额、支付方式及各自的充值规则
 */
public class App_rechargeActModel extends BaseResponse
{
    private long diamonds;
    private double rate;
    private int show_other;
    private List<PayItemModel> pay_list;

    public long getDiamonds()
    {
        return diamonds;
    }

    public double getRate()
    {
        return rate;
    }

    public int getShow_other()
    {
        return show_other;
    }

    public List<PayItemModel> getPay_list()
    {
        return pay_list;
    }
}
