// Stand-in for com.tencent.imsdk.TIMUserConfig (Tencent IM SDK 5.1.62): the listeners of a login session.
package com.tencent.imsdk;

public class TIMUserConfig
{
    TIMConnListener mConnListener;
    TIMUserStatusListener mUserStatusListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener)
    {
        mConnListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener)
    {
        mUserStatusListener = listener;
        return this;
    }
}
