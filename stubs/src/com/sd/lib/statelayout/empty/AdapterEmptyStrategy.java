// Stand-in for com.sd.lib.statelayout.empty.AdapterEmptyStrategy: empty while the adapter has no items; updates its layout on data changes.
package com.sd.lib.statelayout.empty;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.statelayout.FStateLayout;

public class AdapterEmptyStrategy implements FStateLayout.EmptyStrategy
{
    private final BaseAdapter mAdapter;
    private final RecyclerView.Adapter<?> mRecyclerAdapter;
    private FStateLayout mStateLayout;

    public AdapterEmptyStrategy(BaseAdapter adapter)
    {
        mAdapter = adapter;
        mRecyclerAdapter = null;
        adapter.registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                update();
            }
        });
    }

    public AdapterEmptyStrategy(RecyclerView.Adapter<?> adapter)
    {
        mAdapter = null;
        mRecyclerAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                update();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount)
            {
                update();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount)
            {
                update();
            }
        });
    }

    public void setStateLayout(FStateLayout layout)
    {
        mStateLayout = layout;
    }

    private void update()
    {
        if (mStateLayout != null)
            mStateLayout.updateState();
    }

    @Override
    public boolean isEmpty()
    {
        if (mAdapter != null)
            return mAdapter.getCount() <= 0;
        return mRecyclerAdapter.getItemCount() <= 0;
    }
}
