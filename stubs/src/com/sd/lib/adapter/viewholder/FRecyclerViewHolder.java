// Stand-in for com.sd.lib.adapter.viewholder.FRecyclerViewHolder: a RecyclerView holder with view lookup.
package com.sd.lib.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.FRecyclerAdapter;

public class FRecyclerViewHolder<T> extends RecyclerView.ViewHolder
{
    private FRecyclerAdapter<T> mAdapter;

    public FRecyclerViewHolder(View itemView)
    {
        super(itemView);
    }

    public FRecyclerViewHolder(int layoutId, ViewGroup parent)
    {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void setAdapter(FRecyclerAdapter<T> adapter)
    {
        mAdapter = adapter;
    }

    /**
     * The adapter that made this holder.
     */
    public FRecyclerAdapter<T> getAdapter()
    {
        return mAdapter;
    }

    public Context getContext()
    {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id)
    {
        return (V) itemView.findViewById(id);
    }

    public <V extends View> V get(int id)
    {
        return findViewById(id);
    }

    /**
     * Called by the adapter once the holder is made, to look up its views.
     */
    public void onCreate()
    {
    }

    /**
     * Called by the adapter before its own onBindData.
     */
    public void onBindData(int position, T model)
    {
    }
}
