// Stand-in for com.tencent.imsdk.TIMUserStatusListener (Tencent IM SDK 5.1.62): kicked offline or usersig expired.
package com.tencent.imsdk;

public interface TIMUserStatusListener
{
    void onForceOffline();

    void onUserSigExpired();
}
