// Stand-in for com.sd.lib.holder.objects.ObjectsHolder: a set of objects that can be walked.
package com.sd.lib.holder.objects;

public interface ObjectsHolder<T>
{
    boolean add(T object);

    /**
     * Walks the objects until the callback's next returns true.
     */
    void foreach(ForeachCallback<T> callback);

    abstract class ForeachCallback<T>
    {
        protected abstract boolean next(T item);
    }
}
