// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: remembers the app key it was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure
{
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;

    public static void init(Context context, int deviceType, String pushSecret)
    {
        init(context, null, null, deviceType, pushSecret);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret)
    {
        sAppKey = appKey;
    }
}
