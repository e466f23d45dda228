// Stand-in for com.sd.lib.http.utils.HttpDataHolder: the ordered parameters of a request; a null
// value takes the key out.
package com.sd.lib.http.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every method locks the holder, toMap returns a copy, and a null key is ignored.
 */
public class HttpDataHolder<K, V>
{
    private final Map<K, V> mData = new LinkedHashMap<>();

    public synchronized HttpDataHolder<K, V> put(K key, V value)
    {
        if (key == null)
            return this;
        if (value == null)
            mData.remove(key);
        else
            mData.put(key, value);
        return this;
    }

    public synchronized HttpDataHolder<K, V> put(Map<K, V> map)
    {
        if (map != null)
        {
            for (Map.Entry<K, V> item : map.entrySet())
            {
                put(item.getKey(), item.getValue());
            }
        }
        return this;
    }

    public synchronized void clear()
    {
        mData.clear();
    }

    public synchronized V get(K key)
    {
        return mData.get(key);
    }

    public synchronized Map<K, V> toMap()
    {
        return new LinkedHashMap<>(mData);
    }

    @Override
    public synchronized String toString()
    {
        return mData.toString();
    }
}
