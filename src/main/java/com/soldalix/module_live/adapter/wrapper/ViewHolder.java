/*
 * Holds a header row and caches its child views by id in a SparseArray, so each id is found with
 * findViewById at most once while found.
 */
package com.soldalix.module_live.adapter.wrapper;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 头部或尾部的ViewHolder，按id缓存查找过的子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder
{
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView)
    {
        super(itemView);
    }

    public View getView(int id)
    {
        View view = mViews.get(id);
        // A stored null reads as a miss, so an id not in the layout is searched again on each
        // call.
        if (view == null)
        {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
