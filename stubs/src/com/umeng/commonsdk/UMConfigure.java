// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: the SDK start-up, nothing to start here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure
{
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret)
    {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret)
    {
    }
}
