// Stand-in for com.sd.lib.cache.Cache: the typed views of a cache and the converter of objects to bytes.
package com.sd.lib.cache;

public interface Cache
{
    CommonCache<String> cacheString();

    ObjectCache cacheObject();

    interface CommonCache<T>
    {
        T get(String key, T defaultValue);
    }

    /**
     * One entry per class.
     */
    interface ObjectCache
    {
        boolean put(Object value);

        <T> T get(Class<T> clazz);

        boolean remove(Class<?> clazz);
    }

    interface ObjectConverter
    {
        byte[] objectToByte(Object value);

        <T> T byteToObject(byte[] bytes, Class<T> clazz);
    }
}
