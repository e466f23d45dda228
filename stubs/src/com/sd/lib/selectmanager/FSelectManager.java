// Stand-in for com.sd.lib.selectmanager.FSelectManager: keeps the items and which of them are selected.
package com.sd.lib.selectmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FSelectManager<T> implements SelectManager<T>
{
    private Mode mMode = Mode.SINGLE_MUST_ONE_SELECTED;
    private final List<T> mItems = new ArrayList<>();
    private final List<T> mSelected = new ArrayList<>();
    private final List<Callback<T>> mCallbacks = new ArrayList<>();
    private OnItemInitCallback<T> mOnItemInitCallback;

    @Override
    public void setMode(Mode mode)
    {
        if (mode == null)
            throw new NullPointerException("mode is null");
        clearSelected();
        mMode = mode;
    }

    @Override
    public Mode getMode()
    {
        return mMode;
    }

    @Override
    public void addCallback(Callback<T> callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback<T> callback)
    {
        mCallbacks.remove(callback);
    }

    @Override
    public void setOnItemInitCallback(OnItemInitCallback<T> callback)
    {
        mOnItemInitCallback = callback;
    }

    @Override
    public void setItems(List<T> items)
    {
        mItems.clear();
        mSelected.retainAll(items == null ? new ArrayList<T>() : items);
        if (items != null)
        {
            for (T item : items)
            {
                mItems.add(item);
                onInitItem(item);
                if (mOnItemInitCallback != null)
                    mOnItemInitCallback.onInitItem(item);
            }
        }
    }

    @SafeVarargs
    @Override
    public final void setItems(T... items)
    {
        setItems(items == null ? null : Arrays.asList(items));
    }

    protected void onInitItem(T item)
    {
        notifyNormal(item, isSelected(item));
    }

    protected List<T> getItems()
    {
        return mItems;
    }

    @Override
    public int indexOf(T item)
    {
        return getItems().indexOf(item);
    }

    @Override
    public boolean isSelected(T item)
    {
        return item != null && mSelected.contains(item);
    }

    @Override
    public void setSelected(int index, boolean selected)
    {
        final List<T> items = getItems();
        if (index >= 0 && index < items.size())
            setSelected(items.get(index), selected);
    }

    @Override
    public void setSelected(T item, boolean selected)
    {
        if (item == null || !getItems().contains(item))
            return;

        if (selected)
        {
            if (isSelected(item))
                return;
            if (mMode != Mode.MULTI)
            {
                final List<T> old = new ArrayList<>(mSelected);
                mSelected.clear();
                for (T oldItem : old)
                {
                    notifySelected(false, oldItem);
                }
            }
            mSelected.add(item);
            notifySelected(true, item);
        } else
        {
            if (!isSelected(item))
                return;
            if (mMode == Mode.SINGLE_MUST_ONE_SELECTED && mSelected.size() == 1)
                return;
            mSelected.remove(item);
            notifySelected(false, item);
        }
    }

    @Override
    public int getSelectedIndex()
    {
        return mSelected.isEmpty() ? -1 : indexOf(mSelected.get(mSelected.size() - 1));
    }

    @Override
    public T getSelectedItem()
    {
        return mSelected.isEmpty() ? null : mSelected.get(mSelected.size() - 1);
    }

    @Override
    public List<T> getSelectedItems()
    {
        return new ArrayList<>(mSelected);
    }

    @Override
    public void clearSelected()
    {
        final List<T> old = new ArrayList<>(mSelected);
        mSelected.clear();
        for (T item : old)
        {
            notifySelected(false, item);
        }
    }

    @Override
    public void performClick(int index)
    {
        final List<T> items = getItems();
        if (index >= 0 && index < items.size())
            performClick(items.get(index));
    }

    @Override
    public void performClick(T item)
    {
        if (item == null)
            return;
        if (mMode == Mode.MULTI || mMode == Mode.SINGLE)
            setSelected(item, !isSelected(item));
        else
            setSelected(item, true);
    }

    /**
     * Called for every item when it is set, with its state.
     */
    protected void notifyNormal(T item, boolean selected)
    {
    }

    protected void notifySelected(boolean selected, T item)
    {
        notifyNormal(item, selected);
        for (Callback<T> callback : new ArrayList<>(mCallbacks))
        {
            callback.onSelectedChanged(selected, item);
        }
    }
}
