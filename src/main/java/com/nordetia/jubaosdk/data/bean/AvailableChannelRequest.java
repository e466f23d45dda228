/*
 * Carries the parameters for the channel query that PayChannelService.loadAvailableChannels hands
 * to the API service. It is a plain mutable holder. Every field is a String except the boolean
 * useApi, which is false until setUseApi is called, and every String stays null until set. No
 * getter or setter validates or converts its value, so formats such as the amount are whatever the
 * caller supplies.
 */
package com.nordetia.jubaosdk.data.bean;

public class AvailableChannelRequest {
    /**
     * Amount is stored as text, so no parsing or rounding happens here.
     */
    private String amount;
    private String appId;
    private String channelId;
    private String goodsName;
    private String imei;
    private String imsi;
    private String packageName;
    private String partnerId;
    private String payId;
    private String playerId;
    private String remark;
    private String sdkVersion;
    /**
     * A primitive, so it cannot be absent: a request that never had it set carries false.
     */
    private boolean useApi;

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImei() {
        return imei;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isUseApi() {
        return useApi;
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

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUseApi(boolean useApi) {
        this.useApi = useApi;
    }
}
