/*
 * Exchange page response with a ticket balance, a ratio and the list of rules.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 收益兑换：印票余额、兑换比例（1印票可兑换的钻石）和兑换规则
 */
public class App_exchangeRuleActModel extends BaseResponse
{
    private long ticket;
    /**
     * Diamonds per ticket as a fraction; for example, a ratio of 0.5 means 100 tickets equal 50
     * diamonds.
     */
    private double ratio;
    private List<ExchangeModel> exchange_rules;

    public long getTicket()
    {
        return ticket;
    }

    public double getRatio()
    {
        return ratio;
    }

    public List<ExchangeModel> getExchange_rules()
    {
        return exchange_rules;
    }
}
