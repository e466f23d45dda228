// Stand-in for com.sd.lib.gridlayout.FGridLayout: lays out an adapter's item views in a grid, spanCount cells across (vertical) or down (horizontal).
package com.sd.lib.gridlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class FGridLayout extends ViewGroup
{
    private int mSpanCount = 1;
    private int mOrientation = LinearLayout.VERTICAL;
    private BaseAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            bindViews();
        }

        @Override
        public void onInvalidated()
        {
            bindViews();
        }
    };

    public FGridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setSpanCount(int spanCount)
    {
        mSpanCount = Math.max(1, spanCount);
        requestLayout();
    }

    public void setOrientation(int orientation)
    {
        mOrientation = orientation;
        requestLayout();
    }

    public void setAdapter(BaseAdapter adapter)
    {
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        bindViews();
    }

    private void bindViews()
    {
        final int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++)
        {
            final View old = i < getChildCount() ? getChildAt(i) : null;
            final View view = mAdapter.getView(i, old, this);
            if (view != old)
            {
                if (old != null)
                    removeViewAt(i);
                addView(view, i);
            }
        }
        while (getChildCount() > count)
        {
            removeViewAt(getChildCount() - 1);
        }
    }

    private boolean isVertical()
    {
        return mOrientation != LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int count = getChildCount();
        final int lines = (count + mSpanCount - 1) / mSpanCount;
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int cellWidth = 0;
        int cellHeight = 0;
        if (isVertical() && widthMode != MeasureSpec.UNSPECIFIED)
            cellWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / mSpanCount;

        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            final int childWidthSpec = cellWidth > 0
                    ? MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (cellWidth <= 0 || !isVertical())
                cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }

        final int columns = isVertical() ? mSpanCount : lines;
        final int rows = isVertical() ? lines : Math.min(mSpanCount, count);
        final int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : columns * cellWidth + getPaddingLeft() + getPaddingRight();
        final int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View child = getChildAt(i);
            final int line = i / mSpanCount;
            final int span = i % mSpanCount;
            final int column = isVertical() ? span : line;
            final int row = isVertical() ? line : span;
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            final int left = getPaddingLeft() + column * w;
            final int top = getPaddingTop() + row * h;
            child.layout(left, top, left + w, top + h);
        }
    }
}
