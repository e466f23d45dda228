// Stand-in for com.sd.lib.swipemenu.pull_condition.IgnoreViewPullCondition: no menu pull for a touch that starts on the ignored view.
package com.sd.lib.swipemenu.pull_condition;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.sd.lib.swipemenu.SwipeMenu;

/**
 * Blocks all pulls for a gesture whose down lands inside the shown view's visible screen rect.
 */
public class IgnoreViewPullCondition implements SwipeMenu.PullCondition
{
    private final View mView;
    private boolean mIsIgnored;

    public IgnoreViewPullCondition(View view)
    {
        mView = view;
    }

    @Override
    public boolean canPull(SwipeMenu swipeMenu, SwipeMenu.Direction pullDirection, MotionEvent event)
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
