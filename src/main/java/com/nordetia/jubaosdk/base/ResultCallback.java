/*
 * Async callback that reports either the success data or a failure reason string.
 */
package com.nordetia.jubaosdk.base;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(String reason);
}
