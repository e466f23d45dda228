// Stand-in for com.sd.lib.adapter.FSimpleRecyclerAdapter: an FRecyclerAdapter whose holders inflate getLayoutId().
package com.sd.lib.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public abstract class FSimpleRecyclerAdapter<T> extends FRecyclerAdapter<T>
{
    public FSimpleRecyclerAdapter()
    {
        super();
    }

    public FSimpleRecyclerAdapter(Context context)
    {
        super(context);
    }

    @Override
    public FRecyclerViewHolder<T> onCreateVHolder(ViewGroup parent, int viewType)
    {
        return new FRecyclerViewHolder<>(getLayoutId(parent, viewType), parent);
    }

    public abstract int getLayoutId(ViewGroup parent, int viewType);
}
