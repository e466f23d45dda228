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

import java.util.List;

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

    @Override
    public void notifyItemViewChanged(int position)
    {
        notifyDataSetChanged();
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
