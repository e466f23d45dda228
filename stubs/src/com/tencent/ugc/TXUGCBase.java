// Stand-in for com.tencent.ugc.TXUGCBase: takes the UGC licence given by the app (nothing here checks it).
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase
{
    private static final TXUGCBase sInstance = new TXUGCBase();

    public static TXUGCBase getInstance()
    {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key)
    {
    }
}
