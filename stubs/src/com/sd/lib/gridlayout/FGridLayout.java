// Stand-in for com.sd.lib.gridlayout.FGridLayout: lays the views of a ListAdapter out in a grid of spanCount columns (or rows, when horizontal).
package com.sd.lib.gridlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class FGridLayout extends LinearLayout
{
    private int mSpanCount = 1;
    private int mOrientation = VERTICAL;
    private BaseAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            bindItems();
        }

        @Override
        public void onInvalidated()
        {
            bindItems();
        }
    };

    public FGridLayout(Context context)
    {
        this(context, null);
    }

    public FGridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setOrientation(VERTICAL);
    }

    public void setSpanCount(int spanCount)
    {
        if (spanCount > 0 && spanCount != mSpanCount)
        {
            mSpanCount = spanCount;
            bindItems();
        }
    }

    /**
     * VERTICAL: items fill rows of spanCount; HORIZONTAL: items fill columns of spanCount.
     */
    @Override
    public void setOrientation(int orientation)
    {
        mOrientation = orientation;
        super.setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        bindItems();
    }

    public void setAdapter(BaseAdapter adapter)
    {
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        bindItems();
    }

    private void bindItems()
    {
        removeAllViews();
        if (mAdapter == null)
            return;
        LinearLayout line = null;
        for (int i = 0; i < mAdapter.getCount(); i++)
        {
            if (i % mSpanCount == 0)
            {
                line = new LinearLayout(getContext());
                line.setOrientation(mOrientation == VERTICAL ? HORIZONTAL : VERTICAL);
                addView(line);
            }
            final View view = mAdapter.getView(i, null, line);
            final LayoutParams params = mOrientation == VERTICAL ?
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1) :
                    new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
            line.addView(view, params);
        }
    }
}
