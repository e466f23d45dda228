/*
 * Models an order-submission reply that adds a single payurl string to BaseBean's fields.
 */
package com.nordetia.jubaosdk.data.bean;

import com.nordetia.jubaosdk.base.BaseBean;

public class WapSubmitOrderResponse extends BaseBean {
    private String payurl;

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }
}
