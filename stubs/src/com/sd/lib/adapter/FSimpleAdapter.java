// Stand-in for com.sd.lib.adapter.FSimpleAdapter: a ListView adapter that inflates getLayoutId() and binds each item.
package com.sd.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.callback.ItemLongClickCallback;
import com.sd.lib.adapter.data.DataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class FSimpleAdapter<T> extends BaseAdapter implements Adapter<T>
{
    private Activity mActivity;
    private final DataHolder<T> mDataHolder = new DataHolder<>(new DataHolder.Callback()
    {
        @Override
        public void onDataChanged()
        {
            notifyDataSetChanged();
        }
    });
    private ItemClickCallback<T> mItemClickCallback;
    private ItemLongClickCallback<T> mItemLongClickCallback;
    private final Map<View, Integer> mBoundViews = new WeakHashMap<>();

    public FSimpleAdapter()
    {
        this(null);
    }

    /**
     * Without an activity, the adapter takes the one of the list it makes its first view for.
     */
    public FSimpleAdapter(Activity activity)
    {
        mActivity = activity;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public Context getContext()
    {
        return mActivity;
    }

    @Override
    public DataHolder<T> getDataHolder()
    {
        return mDataHolder;
    }

    public List<T> getData()
    {
        return mDataHolder.getData();
    }

    public void setItemClickCallback(ItemClickCallback<T> callback)
    {
        mItemClickCallback = callback;
    }

    public void setItemLongClickCallback(ItemLongClickCallback<T> callback)
    {
        mItemLongClickCallback = callback;
    }

    public void notifyItemClickCallback(T item, View view)
    {
        if (mItemClickCallback != null)
            mItemClickCallback.onItemClick(mDataHolder.indexOf(item), item, view);
    }

    public boolean notifyItemLongClickCallback(T item, View view)
    {
        return mItemLongClickCallback != null && mItemLongClickCallback.onItemLongClick(mDataHolder.indexOf(item), item, view);
    }

    /**
     * The row of that position that is in its list now is updated through onUpdateView; with none,
     * the whole list is bound again.
     */
    @Override
    public void notifyItemViewChanged(int position)
    {
        boolean updated = false;
        if (position >= 0 && position < getCount())
        {
            for (Map.Entry<View, Integer> entry : new ArrayList<>(mBoundViews.entrySet()))
            {
                final View view = entry.getKey();
                if (view != null && entry.getValue() == position && view.getParent() instanceof ViewGroup)
                {
                    onUpdateView(position, view, (ViewGroup) view.getParent(), getItem(position));
                    updated = true;
                }
            }
        }
        if (!updated)
            notifyDataSetChanged();
    }

    /**
     * Updates a row already bound; by default it binds the row again.
     */
    protected void onUpdateView(int position, View convertView, ViewGroup parent, T model)
    {
        onBindData(position, convertView, parent, model);
    }

    @Override
    public int getCount()
    {
        return mDataHolder.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDataHolder.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (mActivity == null && parent.getContext() instanceof Activity)
            mActivity = (Activity) parent.getContext();
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position, convertView, parent), parent, false);
        onBindData(position, convertView, parent, getItem(position));
        mBoundViews.put(convertView, position);
        return convertView;
    }

    /**
     * Finds a child of itemView by id.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V get(int id, View itemView)
    {
        return (V) itemView.findViewById(id);
    }

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public abstract void onBindData(int position, View convertView, ViewGroup parent, T model);
}
