// Stand-in for com.sd.lib.viewpager.FGridViewPager: pages of a grid, itemCountPerPage items of a ListAdapter per page in columnCountPerPage columns.
package com.sd.lib.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

public class FGridViewPager extends FViewPager
{
    private BaseAdapter mGridAdapter;
    private int mItemCountPerPage = 1;
    private int mColumnCountPerPage = 1;
    private Drawable mHorizontalDivider;
    private Drawable mVerticalDivider;

    private final DataSetObserver mObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            mPagerAdapter.notifyDataSetChanged();
        }
    };

    private final PagerAdapter mPagerAdapter = new PagerAdapter()
    {
        @Override
        public int getCount()
        {
            if (mGridAdapter == null)
                return 0;
            final int count = mGridAdapter.getCount();
            return count / mItemCountPerPage + (count % mItemCountPerPage == 0 ? 0 : 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            final View page = createPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }
    };

    public FGridViewPager(Context context)
    {
        this(context, null);
    }

    public FGridViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setAdapter(mPagerAdapter);
    }

    public void setGridItemCountPerPage(int count)
    {
        if (count > 0)
            mItemCountPerPage = count;
        mPagerAdapter.notifyDataSetChanged();
    }

    public void setGridColumnCountPerPage(int count)
    {
        if (count > 0)
            mColumnCountPerPage = count;
        mPagerAdapter.notifyDataSetChanged();
    }

    public void setGridHorizontalDivider(Drawable divider)
    {
        mHorizontalDivider = divider;
    }

    public void setGridVerticalDivider(Drawable divider)
    {
        mVerticalDivider = divider;
    }

    public void setGridAdapter(BaseAdapter adapter)
    {
        if (mGridAdapter != null)
            mGridAdapter.unregisterDataSetObserver(mObserver);
        mGridAdapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        mPagerAdapter.notifyDataSetChanged();
    }

    private View createPage(int page)
    {
        final LinearLayout pageView = new LinearLayout(getContext());
        pageView.setOrientation(LinearLayout.VERTICAL);
        if (mHorizontalDivider != null)
        {
            pageView.setDividerDrawable(mHorizontalDivider);
            pageView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        final int start = page * mItemCountPerPage;
        final int end = Math.min(start + mItemCountPerPage, mGridAdapter.getCount());
        LinearLayout row = null;
        for (int i = start; i < end; i++)
        {
            if ((i - start) % mColumnCountPerPage == 0)
            {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (mVerticalDivider != null)
                {
                    row.setDividerDrawable(mVerticalDivider);
                    row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                }
                row.setWeightSum(mColumnCountPerPage);
                pageView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final View item = mGridAdapter.getView(i, null, row);
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return pageView;
    }
}
