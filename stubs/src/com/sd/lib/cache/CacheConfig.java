// Stand-in for com.sd.lib.cache.CacheConfig: the context and object converter FCache works with.
package com.sd.lib.cache;

import android.content.Context;

public class CacheConfig
{
    private static CacheConfig sConfig;

    final Context mContext;
    final Cache.ObjectConverter mObjectConverter;

    private CacheConfig(Builder builder, Context context)
    {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mObjectConverter = builder.mObjectConverter;
    }

    public static synchronized void init(CacheConfig config)
    {
        if (config == null)
            throw new NullPointerException("config is null");
        sConfig = config;
    }

    static synchronized CacheConfig get()
    {
        if (sConfig == null)
            throw new IllegalStateException("CacheConfig.init() has not been called");
        return sConfig;
    }

    public static class Builder
    {
        private Cache.ObjectConverter mObjectConverter;

        public Builder setObjectConverter(Cache.ObjectConverter converter)
        {
            mObjectConverter = converter;
            return this;
        }

        public CacheConfig build(Context context)
        {
            return new CacheConfig(this, context);
        }
    }
}
