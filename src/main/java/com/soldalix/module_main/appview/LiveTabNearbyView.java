/*
 * Lists live rooms filtered by the sex and city read from the shared LiveFilterModel at request
 * time. When no city is chosen, the short city name from the Baidu map manager is sent instead.
 * Header pulls and the base class looper call requestData, which replaces the adapter data on an
 * ok response and stops the spinner in onFinish.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveTabNearbyAdapter;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.views.FRecyclerView;

/**
 * 发现页的附近列表：按选择的城市和性别筛选的直播间，显示离我的距离
 */
public class LiveTabNearbyView extends LiveTabBaseView {
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;
    private LiveTabNearbyAdapter mAdapter;

    public LiveTabNearbyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_tab_category);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mAdapter = new LiveTabNearbyAdapter(getActivity());
        mRvContent.setAdapter(mAdapter);
        mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mPullToRefreshView.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView view) {
                requestData();
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView view) {
            }
        });
    }

    private void requestData() {
        // The filter is read on each request, so a change to city or sex takes effect at the next
        // pull or looper tick.
        final LiveFilterModel filterModel = LiveFilterModel.get();
        String city = filterModel.getCity();
        // isEmpty covers both null and an empty string; a filter with no city uses the located
        // city, one with a city ignores location.
        if (TextUtils.isEmpty(city))
            city = BaiduMapManager.getInstance().getCityShort();
        CommonInterface.requestIndex(filterModel.getSex(), city, new AppRequestCallback<Index_indexActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk())
                    mAdapter.getDataHolder().setData(getActModel().getList());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the header pull whether or not the response was ok.
                mPullToRefreshView.stopRefreshing();
            }
        });
    }

    @Override
    public void scrollToTop() {
        mRvContent.scrollToPosition(0);
    }

    @Override
    protected void onLoopRun() {
        requestData();
    }
}
