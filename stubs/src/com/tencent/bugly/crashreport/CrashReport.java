// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport (native, crash-report cloud):
// keeps the app id and the user id that crash reports would carry; a caught exception posted to it
// goes to the log with them.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport
{
    private static final String TAG = "CrashReport";

    private static volatile String sAppId;
    private static volatile String sUserId;

    public static void initCrashReport(Context context, String appId, boolean isDebug)
    {
        // Installs no crash handler, unlike Bugly's init.
        sAppId = appId;
    }

    public static void setUserId(String userId)
    {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable throwable)
    {
        Log.e(TAG, "app " + sAppId + " user " + sUserId, throwable);
    }
}
