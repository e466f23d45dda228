/*
 * Nearby-live filter (sex, city) persisted through the FCache disk object cache, looked up by this
 * class, so one stored filter is read back at a time.
 */
package com.soldalix.live.model;

import com.sd.lib.cache.FCache;

/**
 * 附近直播的筛选条件（性别、城市），保存在本地
 */
public class LiveFilterModel
{
    /**
     * 0：全部，1：男，2：女
     */
    private int sex;
    private String city;

    /**
     * 保存的筛选条件，没有时为默认条件
     */
    public static LiveFilterModel get()
    {
        final LiveFilterModel model = FCache.disk().cacheObject().get(LiveFilterModel.class);
        // With nothing cached, a fresh filter with sex 0 and city null is returned.
        return model != null ? model : new LiveFilterModel();
    }

    public void save()
    {
        // Setters alone do not persist anything, so call save after changing a filter.
        FCache.disk().cacheObject().put(this);
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }
}
