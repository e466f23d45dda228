// Stand-in for com.sd.lib.statelayout.FStateLayout: a FrameLayout around the content that shows an empty view while the adapter has no items.
package com.sd.lib.statelayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.statelayout.empty.AdapterEmptyStrategy;

public class FStateLayout extends FrameLayout
{
    private final TextView mEmptyView;
    private EmptyStrategy mEmptyStrategy;

    public FStateLayout(Context context)
    {
        this(context, null);
    }

    public FStateLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        if (mEmptyView.getParent() == null)
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyStrategy(EmptyStrategy strategy)
    {
        mEmptyStrategy = strategy;
        if (strategy instanceof AdapterEmptyStrategy)
            ((AdapterEmptyStrategy) strategy).setStateLayout(this);
        updateState();
    }

    public void setAdapter(BaseAdapter adapter)
    {
        setEmptyStrategy(new AdapterEmptyStrategy(adapter));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter)
    {
        setEmptyStrategy(new AdapterEmptyStrategy(adapter));
    }

    /**
     * Shows the empty view over the content when the strategy says empty.
     */
    public void updateState()
    {
        if (mEmptyView.getParent() == null)
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final boolean empty = mEmptyStrategy != null && mEmptyStrategy.isEmpty();
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        if (empty)
            mEmptyView.bringToFront();
    }

    public interface EmptyStrategy
    {
        boolean isEmpty();
    }
}
