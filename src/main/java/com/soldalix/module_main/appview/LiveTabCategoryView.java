/*
 * Shows the live rooms of one category in a two-column grid. setTabTitleModel must be called
 * before a request can go out; requestData sends the category's classified id, replaces the
 * adapter data on an ok response and stops the pull-to-refresh spinner in onFinish. Both a header
 * pull and each looper tick from the base class call requestData.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveVideoRecyclerAdapter;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.Index_new_videoActModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;

/**
 * 分类下的直播间列表
 */
public class LiveTabCategoryView extends LiveTabBaseView {
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;
    private LiveVideoRecyclerAdapter mAdapter;
    private HomeTabTitleModel mTabTitleModel;

    public LiveTabCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_live_tab_category);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mRvContent.setGridLayoutManager(FRecyclerView.VERTICAL, 2);
        // The adapter starts with an empty list and is also given 2, the same value as the grid
        // span above.
        mAdapter = new LiveVideoRecyclerAdapter(new ArrayList<LiveRoomModel>(), getActivity(), 2);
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

    public void setTabTitleModel(HomeTabTitleModel model) {
        mTabTitleModel = model;
    }

    private void requestData() {
        // Without a tab model there is no category id to send, so the spinner is stopped here;
        // otherwise a header pull would keep spinning with no callback to end it.
        if (mTabTitleModel == null) {
            mPullToRefreshView.stopRefreshing();
            return;
        }
        CommonInterface.requestCategoryVideo(mTabTitleModel.getClassified_id(), new AppRequestCallback<Index_new_videoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // setData replaces the whole list, so each refresh shows only the latest
                    // response.
                    mAdapter.getDataHolder().setData(getActModel().getList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping here and not in onSuccess means a response that is not ok still ends
                // the spinner.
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
        // Each looper tick reloads the category while the view is attached.
        requestData();
    }
}
