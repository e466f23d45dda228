// Stand-in for com.sd.lib.adapter.FPagerAdapter: a PagerAdapter over a DataHolder whose pages getView() makes.
package com.sd.lib.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sd.lib.adapter.data.DataHolder;

public abstract class FPagerAdapter<T> extends PagerAdapter
{
    private final DataHolder<T> mDataHolder = new DataHolder<>(new DataHolder.Callback()
    {
        @Override
        public void onDataChanged()
        {
            notifyDataSetChanged();
        }
    });

    public DataHolder<T> getDataHolder()
    {
        return mDataHolder;
    }

    @Override
    public int getCount()
    {
        return mDataHolder.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    public abstract View getView(ViewGroup parent, int position);
}
