// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport: keeps the user id that crash
// reports would carry.
package com.tencent.bugly.crashreport;

public class CrashReport
{
    private static volatile String sUserId;

    public static void setUserId(String userId)
    {
        sUserId = userId;
    }
}
