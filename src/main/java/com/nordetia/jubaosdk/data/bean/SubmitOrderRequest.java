/*
 * Holds the fields of an order submission, using all-lowercase names such as appid and payid
 * instead of the camel case of the other request beans. Because the names differ, values cannot be
 * copied from NewApiPayRequest by matching names, and each must be set by hand. All eight fields
 * are Strings that start null and are never validated.
 */
package com.nordetia.jubaosdk.data.bean;

public class SubmitOrderRequest {
    private String amount;   //金额
    private String appid;
    private String channelid;
    private String goodsname;
    private String payid;
    /**
     * paymethodchannel has no counterpart in the other request beans, and its allowed values are
     * not fixed here.
     */
    private String paymethodchannel;
    private String playerid;
    private String remark;

    public String getAmount() {
        return amount;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getPayid() {
        return payid;
    }

    public String getPaymethodchannel() {
        return paymethodchannel;
    }

    public String getPlayerid() {
        return playerid;
    }

    public String getRemark() {
        return remark;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public void setPaymethodchannel(String paymethodchannel) {
        this.paymethodchannel = paymethodchannel;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
