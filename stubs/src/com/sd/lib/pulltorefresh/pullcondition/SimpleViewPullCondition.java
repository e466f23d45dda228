// Stand-in for com.sd.lib.pulltorefresh.pullcondition.SimpleViewPullCondition: pulling only when the view can't scroll that way.
package com.sd.lib.pulltorefresh.pullcondition;

import android.view.View;

import com.sd.lib.pulltorefresh.PullToRefreshView;

public class SimpleViewPullCondition implements PullToRefreshView.PullCondition
{
    private final View mView;

    public SimpleViewPullCondition(View view)
    {
        mView = view;
    }

    @Override
    public boolean canPullFromHeader(PullToRefreshView view)
    {
        return mView == null || !mView.canScrollVertically(-1);
    }

    @Override
    public boolean canPullFromFooter(PullToRefreshView view)
    {
        return mView == null || !mView.canScrollVertically(1);
    }
}
