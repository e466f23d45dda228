// Stand-in for com.sd.lib.holder.objects.FStrongObjectsHolder: an ObjectsHolder keeping strong references, each object once.
package com.sd.lib.holder.objects;

import java.util.ArrayList;
import java.util.List;

public class FStrongObjectsHolder<T> implements ObjectsHolder<T>
{
    private final List<T> mList = new ArrayList<>();

    @Override
    public synchronized boolean add(T object)
    {
        if (object == null || mList.contains(object))
            return false;
        return mList.add(object);
    }

    @Override
    public synchronized boolean remove(T object)
    {
        return mList.remove(object);
    }

    @Override
    public synchronized int size()
    {
        return mList.size();
    }

    @Override
    public boolean foreach(ForeachCallback<T> callback)
    {
        final List<T> copy;
        synchronized (this)
        {
            copy = new ArrayList<>(mList);
        }
        for (T item : copy)
        {
            if (callback.next(item))
                return true;
        }
        return false;
    }
}
