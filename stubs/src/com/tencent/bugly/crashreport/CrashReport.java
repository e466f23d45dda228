// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport: crash reports can't be sent from here, so the
// user id they would carry goes nowhere.
package com.tencent.bugly.crashreport;

public class CrashReport
{
    public static void setUserId(String userId)
    {
    }
}
