package com.soldalix.live.module.bty.tencent.model.settings;

import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.sd.lib.cache.FCache;

import java.util.List;

/**
 * The filters with the chosen one and their strengths, kept in the disk cache.
 */
public class TCBeautyFilterSettings
{
    private List<TCBeautyFilterModel> listBeautyFilter;

    /**
     * The saved settings, or all filters with the original selected when nothing is saved.
     */
    public static TCBeautyFilterSettings get()
    {
        TCBeautyFilterSettings settings = FCache.disk().cacheObject().get(TCBeautyFilterSettings.class);
        // A missing cache entry, or a saved list that is null or empty, falls back to the full
        // default list.
        if (settings == null || settings.listBeautyFilter == null || settings.listBeautyFilter.isEmpty())
        {
            settings = new TCBeautyFilterSettings();
            settings.listBeautyFilter = TCBeautyFilterModel.getAll();
        }
        return settings;
    }

    public List<TCBeautyFilterModel> getListBeautyFilter()
    {
        return listBeautyFilter;
    }

    public void save()
    {
        // Defaults returned by get() reach disk only once save() is called.
        FCache.disk().cacheObject().put(this);
    }
}
