/*
 * Listener with a success and a failure callback, each taking an Integer state code and two
 * strings.
 */
package com.nordetia.jubaosdk.shell;

public interface OnPayResultListener {

    void onSuccess(Integer state, String msg, String page);

    void onFailed(Integer state, String msg1, String msg2);

}
