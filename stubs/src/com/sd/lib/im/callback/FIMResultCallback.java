// Stand-in for com.sd.lib.im.callback.FIMResultCallback: result of an IM call.
package com.sd.lib.im.callback;

public interface FIMResultCallback<T>
{
    void onSuccess(T data);

    void onError(int code, String desc);
}
