// Stand-in for com.sd.lib.utils.extend.FBitmapLruCache: a memory cache of bitmaps by key.
package com.sd.lib.utils.extend;

import android.graphics.Bitmap;
import android.util.LruCache;

public class FBitmapLruCache extends LruCache<String, Bitmap>
{
    private static FBitmapLruCache sInstance;

    private FBitmapLruCache(int maxSize)
    {
        super(maxSize);
    }

    public static synchronized FBitmapLruCache getInstance()
    {
        if (sInstance == null)
            sInstance = new FBitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
        return sInstance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        return value.getByteCount();
    }
}
