// Stand-in for com.sd.libcore.utils.LogUtil: android.util.Log when isDebug is on.
package com.sd.libcore.utils;

import android.util.Log;

public class LogUtil
{
    public static boolean isDebug = true;
    private static final String TAG = "LogUtil";

    public static void i(String msg)
    {
        if (isDebug)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg)
    {
        if (isDebug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg)
    {
        if (isDebug)
            Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg)
    {
        e(msg);
    }
}
