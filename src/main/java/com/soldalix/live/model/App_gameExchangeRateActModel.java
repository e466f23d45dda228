/*
 * Response with one fractional game coin exchange rate, held as a double.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 游戏币兑换比例
 */
public class App_gameExchangeRateActModel extends BaseResponse
{
    private double exchange_rate;

    public double getExchange_rate()
    {
        return exchange_rate;
    }
}
