// Stand-in for com.sd.lib.utils.extend.FUniqueValueMap: a map where each value belongs to one key only.
package com.sd.lib.utils.extend;

import java.util.HashMap;
import java.util.Map;

public class FUniqueValueMap<K, V>
{
    private final Map<K, V> mMap = new HashMap<>();
    private final Map<V, K> mMapValue = new HashMap<>();

    /**
     * Puts the pair; a key that held the same value before loses it.
     */
    public V put(K key, V value)
    {
        final K oldKey = mMapValue.remove(value);
        if (oldKey != null)
            mMap.remove(oldKey);
        final V oldValue = mMap.put(key, value);
        if (oldValue != null)
            mMapValue.remove(oldValue);
        mMapValue.put(value, key);
        return oldValue;
    }

    public V get(K key)
    {
        return mMap.get(key);
    }

    public V remove(K key)
    {
        final V value = mMap.remove(key);
        if (value != null)
            mMapValue.remove(value);
        return value;
    }

    public void clear()
    {
        mMap.clear();
        mMapValue.clear();
    }
}
