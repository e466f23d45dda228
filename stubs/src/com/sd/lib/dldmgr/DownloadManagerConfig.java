// Stand-in for com.sd.lib.dldmgr.DownloadManagerConfig: the context whose cache dir holds the downloads.
package com.sd.lib.dldmgr;

import android.content.Context;

public class DownloadManagerConfig
{
    private static DownloadManagerConfig sConfig;

    final Context mContext;
    final boolean mIsDebug;

    private DownloadManagerConfig(Builder builder, Context context)
    {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mIsDebug = builder.mIsDebug;
    }

    public static synchronized void init(DownloadManagerConfig config)
    {
        if (config == null)
            throw new NullPointerException("config is null");
        sConfig = config;
    }

    static synchronized DownloadManagerConfig get()
    {
        if (sConfig == null)
            throw new IllegalStateException("DownloadManagerConfig.init() has not been called");
        return sConfig;
    }

    public static class Builder
    {
        private boolean mIsDebug;

        public Builder setDebug(boolean debug)
        {
            mIsDebug = debug;
            return this;
        }

        public DownloadManagerConfig build(Context context)
        {
            return new DownloadManagerConfig(this, context);
        }
    }
}
