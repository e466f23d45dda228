package com.soldalix.live.view.pulltorefresh;

/**
 * Abstraction over a pull-to-refresh view of type T, so callers switch modes, start and stop
 * refreshing and listen for refreshes without depending on the concrete view.
 */
public interface IPullToRefreshViewWrapper<T> {

    /**
     * OnRefresh Callback for Wrapper
     */
    public interface OnRefreshCallbackWrapper {
        /**
         * 当刷新的时候从Header刷新滑动
         */
        public void onRefreshingFromHeader();

        /**
         * 当刷新的时候从Footer滑动
         */
        public void onRefreshingFromFooter();
    }

    /**
     * 得到刷新view
     *
     * @return 刷新view
     */
    T getPullToRefreshView();

    /**
     * 设置刷新view
     *
     * @param pullToRefreshView 刷新view
     */
    void setPullToRefreshView(T pullToRefreshView);

    /**
     * 禁用刷新
     */
    void setModeDisable();

    /**
     * 头部刷新
     */
    void setModePullFromHeader();

    /**
     * 底部刷新
     */
    void setModePullFromFooter();

    /**
     * 设置刷新监听
     *
     * @param pullToRefreshCallbackWrapper 刷新监听对象
     */
    void setOnRefreshCallbackWrapper(OnRefreshCallbackWrapper pullToRefreshCallbackWrapper);

    /**
     *头部刷新开始
     */
    void startRefreshingFromHeader();

    /**
     *刷新停止，无论头部刷新还是尾部刷新都用这个方法
     */
    void stopRefreshing();

    /**
     * 检测当前刷新状态
     */
    boolean isRefreshing();

}
