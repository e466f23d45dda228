/*
 * Carries the parameters of the payment submission that PayChannelService.submitNewApiPay hands to
 * the API service. It is a plain mutable holder with no validation. Every String field stays null
 * until set, and channelType, the only int, defaults to 0. Unlike AvailableChannelRequest it has a
 * channelType but no imei, sdkVersion or useApi field.
 */
package com.nordetia.jubaosdk.data.bean;

public class NewApiPayRequest {
    private String amount;
    private String appId;
    private String channelId;
    /**
     * An int like SDKChannel's channelType, so a value taken from the channel list can be copied
     * across without conversion.
     */
    private int channelType;
    private String goodsName;
    private String imsi;
    private String packageName;
    private String partnerId;
    private String payId;
    private String playerId;
    private String remark;

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
