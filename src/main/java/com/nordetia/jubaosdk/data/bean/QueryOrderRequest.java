/*
 * Request body for the order query, carrying the app id and the payment id; only the payment id
 * has a getter.
 */
package com.nordetia.jubaosdk.data.bean;

/**
 * 查询订单的请求实体
 */
public class QueryOrderRequest {
    private String appid;
    private String payid;

    public String getPayid() {
        return payid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }
}
