// Stand-in for com.sd.lib.adapter.data.DataHolder: the list behind an adapter (the one handed to setData,
// kept as it is), telling it of every change.
package com.sd.lib.adapter.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataHolder<T>
{
    public interface Callback
    {
        void onDataChanged();
    }

    private List<T> mData = new ArrayList<>();
    private final Callback mCallback;

    public DataHolder(Callback callback)
    {
        mCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> list)
    {
        mData = list != null ? (List<T>) list : new ArrayList<>();
        notifyChanged();
    }

    public void addData(Collection<? extends T> list)
    {
        if (list == null || list.isEmpty())
            return;
        mData.addAll(list);
        notifyChanged();
    }

    public void addData(T item)
    {
        mData.add(item);
        notifyChanged();
    }

    public void addData(int index, Collection<? extends T> list)
    {
        if (list == null || list.isEmpty())
            return;
        mData.addAll(index, list);
        notifyChanged();
    }

    public void addData(int index, T item)
    {
        mData.add(index, item);
        notifyChanged();
    }

    public T removeData(int index)
    {
        if (index < 0 || index >= mData.size())
            return null;
        final T item = mData.remove(index);
        notifyChanged();
        return item;
    }

    public boolean removeData(T item)
    {
        final boolean removed = mData.remove(item);
        if (removed)
            notifyChanged();
        return removed;
    }

    public void updateData(int index, T item)
    {
        if (index < 0 || index >= mData.size())
            return;
        mData.set(index, item);
        notifyChanged();
    }

    public T get(int index)
    {
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    public int indexOf(T item)
    {
        return mData.indexOf(item);
    }

    public int size()
    {
        return mData.size();
    }

    public List<T> getData()
    {
        return mData;
    }

    private void notifyChanged()
    {
        if (mCallback != null)
            mCallback.onDataChanged();
    }
}
