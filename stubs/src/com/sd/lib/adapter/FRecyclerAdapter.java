// Stand-in for com.sd.lib.adapter.FRecyclerAdapter: a RecyclerView adapter over a DataHolder.
package com.sd.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.callback.ItemLongClickCallback;
import com.sd.lib.adapter.data.DataHolder;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

import java.util.List;

public abstract class FRecyclerAdapter<T> extends RecyclerView.Adapter<FRecyclerViewHolder<T>> implements Adapter<T>
{
    private Context mContext;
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

    public FRecyclerAdapter()
    {
        this(null);
    }

    /**
     * Without a context, the adapter takes the one of the list it makes its first holder for.
     */
    public FRecyclerAdapter(Context context)
    {
        mContext = context;
    }

    public Activity getActivity()
    {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    public Context getContext()
    {
        return mContext;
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
        if (position >= 0 && position < getItemCount())
            notifyItemChanged(position);
    }

    @Override
    public int getItemCount()
    {
        return mDataHolder.size();
    }

    @Override
    public final FRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (mContext == null)
            mContext = parent.getContext();
        final FRecyclerViewHolder<T> holder = onCreateVHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(FRecyclerViewHolder<T> holder, int position)
    {
        final T model = mDataHolder.get(position);
        holder.onBindData(position, model);
        onBindData(holder, position, model);
    }

    public abstract FRecyclerViewHolder<T> onCreateVHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(FRecyclerViewHolder<T> holder, int position, T model);
}
