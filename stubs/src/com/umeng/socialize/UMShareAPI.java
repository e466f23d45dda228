// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: holds the share settings.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI
{
    private static UMShareAPI sInstance;

    private UMShareConfig mShareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context)
    {
        if (sInstance == null)
            sInstance = new UMShareAPI();
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config)
    {
        if (config != null)
            mShareConfig = config;
    }
}
