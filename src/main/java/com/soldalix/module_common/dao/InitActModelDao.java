package com.soldalix.module_common.dao;

import com.sd.lib.cache.FCache;
import com.soldalix.module_init.model.InitActModel;

public class InitActModelDao
{
    /**
     * Replaces any saved model and returns whether the disk cache write succeeded.
     */
    public static boolean insertOrUpdate(InitActModel model)
    {
        return FCache.disk().cacheObject().put(model);
    }

    /**
     * The saved model, or null before the first save.
     */
    public static InitActModel query()
    {
        return FCache.disk().cacheObject().get(InitActModel.class);
    }
}
