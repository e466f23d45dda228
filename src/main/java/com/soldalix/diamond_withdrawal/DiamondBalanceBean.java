/*
 * Holds the balance that WithdrawalMainActivity parses with fastjson from the withdrawal-balance
 * reply. The field names use the reply's snake_case keys, so each value lands in the field with
 * the matching name.
 */
package com.soldalix.diamond_withdrawal;

/**
 * 钻石余额类
 */
public class DiamondBalanceBean {

    private int binding_alipay; //0未绑定 1绑定
    /**
     * WithdrawalMainActivity multiplies this count by diamond_ratio and divides by 100 to get the
     * cash amount.
     */
    private int user;//钻石数量
    /**
     * Treated as yuan per 100 diamonds, as the ratio label and the division in
     * WithdrawalMainActivity show.
     */
    private float diamond_ratio;//比率
    private String diamonds_description;//说明

    public int getBinding_alipay() {
        return binding_alipay;
    }

    public void setBinding_alipay(int binding_alipay) {
        this.binding_alipay = binding_alipay;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public float getDiamond_ratio() {
        return diamond_ratio;
    }

    public void setDiamond_ratio(float diamond_ratio) {
        this.diamond_ratio = diamond_ratio;
    }

    public String getDiamonds_description() {
        return diamonds_description;
    }

    public void setDiamonds_description(String diamonds_description) {
        this.diamonds_description = diamonds_description;
    }
}
