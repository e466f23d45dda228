// Stand-in for com.sd.lib.indicator.view.PagerIndicator: a row of items, one per page of a ViewPager; the current page's is selected, a click opens its page.
package com.sd.lib.indicator.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;

public class PagerIndicator extends HorizontalScrollView
{
    private final LinearLayout mContainer;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private PagerIndicatorAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            createItems();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            updateSelected();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener()
    {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter)
        {
            bindPagerAdapter(newAdapter);
        }
    };

    public PagerIndicator(Context context)
    {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager)
    {
        if (mViewPager != null)
        {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null)
        {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            bindPagerAdapter(viewPager.getAdapter());
        } else
        {
            bindPagerAdapter(null);
        }
    }

    public void setAdapter(PagerIndicatorAdapter adapter)
    {
        mAdapter = adapter;
        createItems();
    }

    private void bindPagerAdapter(PagerAdapter adapter)
    {
        if (mPagerAdapter != null)
            mPagerAdapter.unregisterDataSetObserver(mObserver);
        mPagerAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        createItems();
    }

    private void createItems()
    {
        mContainer.removeAllViews();
        if (mAdapter == null || mPagerAdapter == null)
            return;
        for (int i = 0; i < mPagerAdapter.getCount(); i++)
        {
            final int index = i;
            final PagerIndicatorItem item = mAdapter.createPagerIndicatorItem(i, mContainer);
            final View view = (View) item;
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mViewPager != null)
                        mViewPager.setCurrentItem(index);
                }
            });
            mContainer.addView(view);
        }
        updateSelected();
    }

    private void updateSelected()
    {
        final int current = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        for (int i = 0; i < mContainer.getChildCount(); i++)
            ((PagerIndicatorItem) mContainer.getChildAt(i)).onSelectChanged(i == current);
    }
}
