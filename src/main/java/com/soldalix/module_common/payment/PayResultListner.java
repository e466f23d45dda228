/*
 * Payment outcome callbacks; CommonOpenSDK calls only onFail and onOther.
 */
package com.soldalix.module_common.payment;

/**
 * 支付结果回调
 */
public interface PayResultListner
{
    void onSuccess();

    void onFail();

    void onCancel();

    void onDealing();

    void onNetWork();

    void onOther();
}
