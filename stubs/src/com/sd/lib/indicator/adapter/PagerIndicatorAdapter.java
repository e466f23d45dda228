// Stand-in for com.sd.lib.indicator.adapter.PagerIndicatorAdapter: makes the indicator item (a View) of each page.
package com.sd.lib.indicator.adapter;

import android.view.ViewGroup;

import com.sd.lib.indicator.item.PagerIndicatorItem;

public abstract class PagerIndicatorAdapter
{
    protected abstract PagerIndicatorItem onCreatePagerIndicatorItem(int index, ViewGroup parent);

    public final PagerIndicatorItem createPagerIndicatorItem(int index, ViewGroup parent)
    {
        return onCreatePagerIndicatorItem(index, parent);
    }
}
