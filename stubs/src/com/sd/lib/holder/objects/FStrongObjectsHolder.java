// Stand-in for com.sd.lib.holder.objects.FStrongObjectsHolder: holds the objects by strong reference, each once.
package com.sd.lib.holder.objects;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class FStrongObjectsHolder<T> implements ObjectsHolder<T>
{
    private final Set<T> mObjects = new LinkedHashSet<>();

    @Override
    public synchronized boolean add(T object)
    {
        return object != null && mObjects.add(object);
    }

    @Override
    public void foreach(ForeachCallback<T> callback)
    {
        final ArrayList<T> copy;
        synchronized (this)
        {
            copy = new ArrayList<>(mObjects);
        }
        for (T item : copy)
        {
            if (callback.next(item))
                break;
        }
    }
}
