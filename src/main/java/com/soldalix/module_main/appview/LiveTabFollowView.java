/*
 * Lists the live rooms and replays of followed anchors in one vertical list. requestData asks for
 * the focus data and, on an ok response, joins list then playback into one List<Object> that
 * replaces the adapter data; the spinner stops in onFinish. Header pulls and the base class looper
 * both call requestData, and unlike the category tab nothing must be set first.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveTabFollowAdapter;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.Index_focus_videoActModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注：我关注的主播的直播和回放，点击进入直播间或回放
 */
public class LiveTabFollowView extends LiveTabBaseView {
    private FPullToRefreshView mPullToRefreshView;
    private FRecyclerView mRvContent;

    /**
     * Created with the field, so it exists before the constructor attaches it.
     */
    private final LiveTabFollowAdapter mAdapter = new LiveTabFollowAdapter();

    public LiveTabFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the category layout, which supplies the same rv_content and view_pull_to_refresh
        // ids.
        setContentView(R.layout.view_live_tab_category);
        mRvContent = (FRecyclerView) findViewById(R.id.rv_content);
        mPullToRefreshView = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mRvContent.setLinearLayoutManager(FRecyclerView.VERTICAL);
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
        CommonInterface.requestIndexFocus_video(new AppRequestCallback<Index_focus_videoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // An Object list lets live rooms and replays of different types share one
                    // adapter, live rooms first; e.g. 3 live rooms and 2 replays give 5 items,
                    // indexes 0 to 2 being live.
                    final List<Object> list = new ArrayList<>();
                    // Each part is null-checked so a missing field adds nothing instead of failing
                    // addAll; if both are null the list is empty and the view is cleared.
                    if (getActModel().getList() != null)
                        list.addAll(getActModel().getList());
                    if (getActModel().getPlayback() != null)
                        list.addAll(getActModel().getPlayback());
                    mAdapter.getDataHolder().setData(list);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on the not-ok path too, so a pull always ends.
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
