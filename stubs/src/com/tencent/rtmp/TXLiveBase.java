// Stand-in for com.tencent.rtmp.TXLiveBase: keeps the licence and log settings given by the app.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase
{
    private static final TXLiveBase sInstance = new TXLiveBase();
    private static boolean sConsoleEnabled = true;
    private static int sLogLevel;

    private String mLicenceUrl;
    private String mLicenceKey;

    public static TXLiveBase getInstance()
    {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key)
    {
        mLicenceUrl = url;
        mLicenceKey = key;
    }

    public static void setConsoleEnabled(boolean enabled)
    {
        sConsoleEnabled = enabled;
    }

    public static void setLogLevel(int level)
    {
        sLogLevel = level;
    }
}
