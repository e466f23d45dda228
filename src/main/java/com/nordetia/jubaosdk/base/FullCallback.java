/*
 * Async callback with separate paths for success data, a failure reason and a thrown error.
 */
package com.nordetia.jubaosdk.base;

public interface FullCallback<T> {

    void onSuccess(T data);

    void onFailure(String reason);

    void onError(Throwable e);
}
