/*
 * Models an order-submission reply that, besides the BaseBean part, carries a PayDataBean of
 * fourteen text fields describing the order to be paid. These cover amount, currency, date and
 * time, order number, product, merchant, card, pay type, receive address, charset, version, an
 * extension value, and a signature with its type. Every value is held as a String and returned
 * unchanged, so amounts and timestamps are never parsed here. A reply without payData leaves
 * getPayData returning null.
 */
package com.nordetia.jubaosdk.data.bean;

import com.nordetia.jubaosdk.base.BaseBean;

public class TongLianSubmitOrderResponse extends BaseBean {
    private PayDataBean payData;

    public PayDataBean getPayData() {
        return payData;
    }

    public void setPayData(PayDataBean payData) {
        this.payData = payData;
    }

    /**
     * Getters and setters follow alphabetical order rather than field order. Since this class is
     * not parcelled, the field order carries no meaning.
     */
    public static class PayDataBean {
        /**
         * Amount stays text, so no rounding or currency conversion happens in this class.
         */
        private String orderAmount;
        private String orderNo;
        private String payType;
        private String productName;
        /**
         * signMsg and signType are only stored side by side; this class neither computes nor
         * checks any signature.
         */
        private String signMsg;
        private String merchantId;
        private String inputCharset;
        private String ext1;
        private String signType;
        private String cardNo;
        private String version;
        private String orderCurrency;
        /**
         * Date and time come as one string with no parsing, so its format is whatever the reply
         * contains.
         */
        private String orderDatetime;
        /**
         * Kept as received; nothing here checks that it is a well-formed address.
         */
        private String receiveUrl;

        public String getCardNo() {
            return cardNo;
        }

        public String getExt1() {
            return ext1;
        }

        public String getInputCharset() {
            return inputCharset;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderCurrency() {
            return orderCurrency;
        }

        public String getOrderDatetime() {
            return orderDatetime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayType() {
            return payType;
        }

        public String getProductName() {
            return productName;
        }

        public String getReceiveUrl() {
            return receiveUrl;
        }

        public String getSignMsg() {
            return signMsg;
        }

        public String getSignType() {
            return signType;
        }

        public String getVersion() {
            return version;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }

        public void setInputCharset(String inputCharset) {
            this.inputCharset = inputCharset;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderCurrency(String orderCurrency) {
            this.orderCurrency = orderCurrency;
        }

        public void setOrderDatetime(String orderDatetime) {
            this.orderDatetime = orderDatetime;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setReceiveUrl(String receiveUrl) {
            this.receiveUrl = receiveUrl;
        }

        public void setSignMsg(String signMsg) {
            this.signMsg = signMsg;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
