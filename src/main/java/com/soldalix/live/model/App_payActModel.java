/*
 * Order response with the order id, amount and goods name as strings. config holds string
 * key-value pairs for the SDK named by sdk_code.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.Map;

/**
 * 支付下单结果：sdk_code 选择支付SDK，config 为该SDK的支付参数
 */
public class App_payActModel extends BaseResponse
{
    private String sdk_code;
    private String order_id;
    /**
     * Held as text, so callers must parse it before doing any arithmetic.
     */
    private String money;
    private String goods_name;
    private Map<String, String> config;

    public String getSdk_code()
    {
        return sdk_code;
    }

    public String getOrder_id()
    {
        return order_id;
    }

    public String getMoney()
    {
        return money;
    }

    public String getGoods_name()
    {
        return goods_name;
    }

    public Map<String, String> getConfig()
    {
        return config;
    }
}
