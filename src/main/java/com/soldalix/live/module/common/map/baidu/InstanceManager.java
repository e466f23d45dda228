/*
 * Keeps a key-to-instance map that exists only while it holds entries. The HashMap is built on the
 * first put and set back to null as soon as a remove leaves it empty, or on clear(). Each public
 * method therefore copes with a null map, and isEmpty() treats null and empty alike.
 */
package com.soldalix.live.module.common.map.baidu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理通用实例的映射关系
 *
 * @param <K>
 * @param <V>
 */
class InstanceManager<K, V>
{
    private Map<K, V> mMapInstance;

    private Map<K, V> getMapInstance()
    {
        if (mMapInstance == null)
            mMapInstance = new HashMap<>();
        return mMapInstance;
    }

    /**
     * Callers must check that the map is non-null first; both remove methods do.
     */
    private void releaseMapIfNeed()
    {
        if (mMapInstance.isEmpty())
            mMapInstance = null;
    }

    public final boolean isEmpty()
    {
        return mMapInstance == null || mMapInstance.isEmpty();
    }

    public final void clear()
    {
        if (mMapInstance != null)
        {
            mMapInstance.clear();
            mMapInstance = null;
        }
    }

    /**
     * A null key or a null value is ignored and returns null, which looks the same as adding a new
     * key.
     */
    public final V put(K key, V value)
    {
        if (key != null && value != null)
        {
            return getMapInstance().put(key, value);
        } else
        {
            return null;
        }
    }

    public final V remove(K key)
    {
        if (mMapInstance == null)
            return null;

        final V instance = mMapInstance.remove(key);
        releaseMapIfNeed();
        return instance;
    }

    public final int remove(RemoveCondition<K, V> condition)
    {
        int result = 0;

        if (mMapInstance != null && condition != null)
        {
            // Removal goes through the iterator so the map can change during the loop; with three
            // entries of which two match, the method returns 2 and the map is kept.
            final Iterator<Map.Entry<K, V>> it = mMapInstance.entrySet().iterator();
            while (it.hasNext())
            {
                final Map.Entry<K, V> entry = it.next();
                if (condition.isMatch(entry.getKey(), entry.getValue()))
                {
                    it.remove();
                    result++;
                }
            }

            releaseMapIfNeed();
        }
        return result;
    }

    public interface RemoveCondition<K, V>
    {
        boolean isMatch(K key, V v);
    }
}
