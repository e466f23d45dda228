// Stand-in for com.sd.lib.adapter.FPagerAdapter: a ViewPager adapter over a DataHolder; getView makes each page.
package com.sd.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.data.DataHolder;

public abstract class FPagerAdapter<T> extends PagerAdapter implements Adapter<T>
{
    private Context mContext;
    private final DataHolder<T> mDataHolder = new DataHolder<>(new DataHolder.Callback()
    {
        @Override
        public void onDataChanged()
        {
            notifyDataSetChanged();
        }
    });
    private ItemClickCallback<T> mItemClickCallback;

    public FPagerAdapter()
    {
        this(null);
    }

    public FPagerAdapter(Context context)
    {
        mContext = context;
    }

    public Context getContext()
    {
        return mContext;
    }

    public Activity getActivity()
    {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    @Override
    public DataHolder<T> getDataHolder()
    {
        return mDataHolder;
    }

    public void setItemClickCallback(ItemClickCallback<T> callback)
    {
        mItemClickCallback = callback;
    }

    public void notifyItemClickCallback(T item, View view)
    {
        if (mItemClickCallback != null)
            mItemClickCallback.onItemClick(mDataHolder.indexOf(item), item, view);
    }

    @Override
    public void notifyItemViewChanged(int position)
    {
        notifyDataSetChanged();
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
        if (mContext == null)
            mContext = container.getContext();
        final View view = getView(container, position);
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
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

    public abstract View getView(ViewGroup container, int position);
}
