// Stand-in for com.tencent.imsdk.TIMConnListener (Tencent IM SDK 5.1.62): connection state of the session.
package com.tencent.imsdk;

public interface TIMConnListener
{
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
