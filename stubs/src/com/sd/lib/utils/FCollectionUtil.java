// Stand-in for com.sd.lib.utils.FCollectionUtil: null-safe list helpers.
package com.sd.lib.utils;

import java.util.Collection;
import java.util.List;

/**
 * Null lists count as empty; out-of-range get returns null.
 */
public class FCollectionUtil
{
    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }

    public static boolean isIndexLegal(List<?> list, int index)
    {
        return list != null && index >= 0 && index < list.size();
    }

    public static <T> T get(List<T> list, int index)
    {
        return isIndexLegal(list, index) ? list.get(index) : null;
    }
}
