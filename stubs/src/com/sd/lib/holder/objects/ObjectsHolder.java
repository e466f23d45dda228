// Stand-in for com.sd.lib.holder.objects.ObjectsHolder: a list of objects to iterate over.
package com.sd.lib.holder.objects;

public interface ObjectsHolder<T>
{
    boolean add(T object);

    boolean remove(T object);

    int size();

    /**
     * Visits each object until the callback's next returns true; returns whether it did.
     */
    boolean foreach(ForeachCallback<T> callback);

    abstract class ForeachCallback<T>
    {
        protected abstract boolean next(T item);
    }
}
