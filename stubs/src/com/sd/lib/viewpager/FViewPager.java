// Stand-in for com.sd.lib.viewpager.FViewPager: a ViewPager that does not take a swipe while a pull condition refuses it.
package com.sd.lib.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FViewPager extends ViewPager
{
    private final List<PullCondition> mPullConditions = new ArrayList<>();

    public FViewPager(Context context)
    {
        super(context);
    }

    public FViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addPullCondition(PullCondition condition)
    {
        if (condition != null && !mPullConditions.contains(condition))
            mPullConditions.add(condition);
    }

    private boolean canPull(MotionEvent event)
    {
        for (PullCondition item : mPullConditions)
        {
            if (!item.canPull(event, this))
                return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!canPull(ev))
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    public interface PullCondition
    {
        boolean canPull(MotionEvent event, FViewPager viewPager);
    }
}
