/*
 * Payment order value object passed between Android components as a Parcelable. Its seven string
 * fields are written by writeToParcel and read back by the protected Parcel constructor, which
 * CREATOR calls. Both methods must list the fields in the same order, because a Parcel is read by
 * position and has no field names.
 */
package com.nordetia.jubaosdk.shell;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付订单
 */
public class PayOrder implements Parcelable {
    private String appId;
    private String payId;
    private String playerId;
    private String amount;
    private String goodsName;
    private String channelId;
    private String remark;

    public PayOrder() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    protected PayOrder(Parcel in) {
        appId = in.readString();
        payId = in.readString();
        playerId = in.readString();
        amount = in.readString();
        goodsName = in.readString();
        channelId = in.readString();
        remark = in.readString();
    }

    /**
     * Required by the Parcelable contract; the system uses it to rebuild single orders and arrays
     * of orders from a Parcel.
     */
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getAmount() {
        return amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(payId);
        dest.writeString(playerId);
        dest.writeString(amount);
        dest.writeString(goodsName);
        dest.writeString(channelId);
        dest.writeString(remark);
    }
}
