// Stand-in for com.sd.lib.dldmgr.DownloadManagerConfig: the download directory (under the cache dir) and the debug flag.
package com.sd.lib.dldmgr;

import android.content.Context;

import com.sd.lib.context.FContext;

import java.io.File;

public class DownloadManagerConfig
{
    private static DownloadManagerConfig sConfig;

    final File mDownloadDirectory;
    final boolean mIsDebug;

    private DownloadManagerConfig(Builder builder, Context context)
    {
        mDownloadDirectory = new File(context.getCacheDir(), "fdownload");
        mIsDebug = builder.mIsDebug;
    }

    public static synchronized void init(DownloadManagerConfig config)
    {
        sConfig = config;
    }

    static synchronized DownloadManagerConfig get()
    {
        if (sConfig == null)
            sConfig = new Builder().build(FContext.get());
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
