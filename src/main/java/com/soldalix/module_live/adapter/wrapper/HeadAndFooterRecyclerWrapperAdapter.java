/*
 * Wraps an inner RecyclerView adapter and shows a list of header layouts before its items, each
 * header with its own data object. Header positions map to view types TYPE_HEADER_BASE plus the
 * header index, and onCreateViewHolder maps such a type back to its layout; every other position
 * and type goes to the inner adapter with the header count subtracted. Subclasses fill header
 * content through onBindHeaderHolder.
 */
package com.soldalix.module_live.adapter.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装另一个RecyclerView.Adapter，在它的数据前显示头部布局
 */
public abstract class HeadAndFooterRecyclerWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The inner adapter's view types must not fall from 100000 up to 100000 plus the header count,
     * or onCreateViewHolder would inflate a header for them.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Kept in step with mHeaderDatas: the entry at index i in each list belongs to header i.
     */
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();

    public HeadAndFooterRecyclerWrapperAdapter(RecyclerView.Adapter innerAdapter)
    {
        mInnerAdapter = innerAdapter;
    }

    /**
     * Removes every header with its data and refreshes the whole list.
     */
    public HeadAndFooterRecyclerWrapperAdapter clearHeaderView()
    {
        mHeaderLayouts.clear();
        mHeaderDatas.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends one more header; the same layout added twice still gets two separate view types.
     */
    public HeadAndFooterRecyclerWrapperAdapter setHeaderView(int layoutId, Object data)
    {
        mHeaderLayouts.add(layoutId);
        mHeaderDatas.add(data);
        notifyDataSetChanged();
        return this;
    }

    /**
     * 绑定头部数据
     *
     * @param headerIndex 第几个头部
     * @param pos         在列表中的位置
     * @param object      setHeaderView传入的数据
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerIndex, int pos, Object object);

    private int getHeaderCount()
    {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With two headers, positions 0 and 1 get types 100000 and 100001, and position 2 asks the
        // inner adapter about its position 0.
        if (position < getHeaderCount())
            return TYPE_HEADER_BASE + position;
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only types inside the current header range are inflated here; anything else is created
        // by the inner adapter.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + getHeaderCount())
        {
            final int layoutId = mHeaderLayouts.get(viewType - TYPE_HEADER_BASE);
            final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ViewHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (position < getHeaderCount())
        {
            // Headers occupy the first positions, so the header index and the list position are
            // the same number.
            onBindHeaderHolder((ViewHolder) holder, position, position, mHeaderDatas.get(position));
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount()
    {
        // Total is the header count plus the inner count; with no headers the wrapper matches the
        // inner adapter.
        return getHeaderCount() + mInnerAdapter.getItemCount();
    }
}
