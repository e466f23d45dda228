// Stand-in for com.sd.lib.pulltorefresh.PullToRefreshView: a view that refreshes when pulled from its header or footer.
package com.sd.lib.pulltorefresh;

public interface PullToRefreshView
{
    void setMode(Mode mode);

    Mode getMode();

    void setOnRefreshCallback(OnRefreshCallback callback);

    void setPullCondition(PullCondition condition);

    boolean isRefreshing();

    void stopRefreshing();

    enum Mode
    {
        PULL_BOTH,
        PULL_FROM_HEADER,
        PULL_FROM_FOOTER,
        PULL_DISABLE
    }

    interface OnRefreshCallback
    {
        void onRefreshingFromHeader(PullToRefreshView view);

        void onRefreshingFromFooter(PullToRefreshView view);
    }

    interface PullCondition
    {
        boolean canPullFromHeader(PullToRefreshView view);

        boolean canPullFromFooter(PullToRefreshView view);
    }
}
