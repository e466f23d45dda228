// Stand-in for com.tencent.ugc.TXUGCBase: keeps the UGC licence given by the app.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase
{
    private static final TXUGCBase sInstance = new TXUGCBase();

    private String mLicenceUrl;
    private String mLicenceKey;

    public static TXUGCBase getInstance()
    {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key)
    {
        mLicenceUrl = url;
        mLicenceKey = key;
    }
}
