// Stand-in for com.sd.lib.viewpager.pullcondition.SimpleIgnoredPullCondition: no pager swipe for a touch that starts on the ignored view.
package com.sd.lib.viewpager.pullcondition;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sd.lib.viewpager.FViewPager;

public class SimpleIgnoredPullCondition implements FViewPager.PullCondition
{
    private final View mView;
    private boolean mIsIgnored;

    public SimpleIgnoredPullCondition(View view)
    {
        mView = view;
    }

    @Override
    public boolean canPull(MotionEvent event, FViewPager viewPager)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mIsIgnored = false;
            if (mView != null && mView.isShown())
            {
                final Rect rect = new Rect();
                mView.getGlobalVisibleRect(rect);
                mIsIgnored = rect.contains((int) event.getRawX(), (int) event.getRawY());
            }
        }
        return !mIsIgnored;
    }
}
