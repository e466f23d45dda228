// Stand-in for com.tencent.imsdk.TIMCallBack (Tencent IM SDK 5.1.62): result of a call.
package com.tencent.imsdk;

public interface TIMCallBack
{
    void onError(int code, String desc);

    void onSuccess();
}
