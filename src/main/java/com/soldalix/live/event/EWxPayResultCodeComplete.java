/*
 * Event carrying a payment result code; any nonzero value means the payment did not succeed.
 */
package com.soldalix.live.event;

/**
 * 微信支付结果，0 表示支付成功
 */
public class EWxPayResultCodeComplete
{
    public int WxPayResultCode;
}
