// Stand-in for com.tencent.rtmp.TXLiveBase: takes the licence and log settings given by the app (nothing here reads them).
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase
{
    private static final TXLiveBase sInstance = new TXLiveBase();

    public static TXLiveBase getInstance()
    {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key)
    {
    }

    public static void setConsoleEnabled(boolean enabled)
    {
    }

    public static void setLogLevel(int level)
    {
    }
}
