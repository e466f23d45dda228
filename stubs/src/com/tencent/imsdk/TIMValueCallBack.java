// Stand-in for com.tencent.imsdk.TIMValueCallBack (Tencent IM SDK 5.1.62): result of a call with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T>
{
    void onError(int code, String desc);

    void onSuccess(T t);
}
