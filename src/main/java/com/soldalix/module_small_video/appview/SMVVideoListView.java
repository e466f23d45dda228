/*
 * Hosts the main small-video feed. It fetches pages through an FPageModel and feeds them into the
 * SMVVideoControlView swiper. The first page is requested on attach and on a header pull. Further
 * pages are requested when the swiper reaches one of the last two items. Delete events for this
 * activity remove a video, and a deletion that leaves no neighbour triggers a full reload.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.event.SMVDeleteInfoEvent;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.soldalix.module_small_video.model.SMVideoListActModel;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FPageModel;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FAppView;

import java.util.List;

public class SMVVideoListView extends FAppView {
    private FPullToRefreshView mViewPullToRefresh;
    private SMVVideoControlView mVideoControlView;

    private final FPageModel mPageModel = new FPageModel();
    /**
     * Set by each load-more request and cleared in onFinish, so onIndexChanged does not send a
     * second load-more while one is pending.
     */
    private boolean mIsLoadingMore;

    public SMVVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContentView(R.layout.smv_view_video_list);
        mViewPullToRefresh = (FPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
        mVideoControlView = (SMVVideoControlView) findViewById(R.id.smv_video_controller);
        register();
    }

    private void register() {
        // Only header pulls are enabled; footer loading is driven by onIndexChanged instead.
        mViewPullToRefresh.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
        mViewPullToRefresh.setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView pullToRefreshView) {
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView pullToRefreshView) {
                requestData(true);
            }
        });

        mVideoControlView.setCallback(new SMVVideoControlView.Callback() {
            @Override
            public void onIndexChanged(int newIndex, SMVideoInfoModel newVideoInfo) {
                final int size = mVideoControlView.getData().size();
                LogUtil.i("onIndexChanged index:" + newIndex + " size:" + size);
                // Loads the next page once the new index is within two of the end, for example at
                // index 8 or 9 with 10 videos, unless a load-more is already running or the page
                // model reports no next page.
                if (size > 0 && (newIndex >= 0) && (newIndex >= size - 2) && !mIsLoadingMore && mPageModel.hasNextPage()) {
                    requestData(true);
                }
                // Header refresh stays enabled only at index 0 or when at most one video is
                // loaded; at any other position it is disabled.
                if (size > 1 && newIndex != 0) {
                    mViewPullToRefresh.setMode(PullToRefreshView.Mode.PULL_DISABLE);
                } else {
                    mViewPullToRefresh.setMode(PullToRefreshView.Mode.PULL_FROM_HEADER);
                }
            }
        });
    }

    /**
     * isLoadMore decides both which page the page model asks for and whether the results append to
     * the swiper or replace its data.
     */
    private void requestData(final boolean isLoadMore) {
        if (isLoadMore) {
            mIsLoadingMore = true;
        }
        SMVCommonInterface.requestSmallVideoList(mPageModel.getPageForRequest(isLoadMore), new AppRequestCallback<SMVideoListActModel>() {
            @Override
            public void onSuccess() {
                SMVideoListActModel actModel = getActModel();
                if (actModel.isOk()) {
                    // The page model is updated before the list is inspected, so an empty page
                    // still records has_next.
                    mPageModel.updatePageOnSuccess(isLoadMore, actModel.getHas_next() == 1);

                    List<SMVideoInfoModel> models = actModel.getList();
                    if (isLoadMore) {
                        // An empty appended page only shows the no-more-data toast and leaves the
                        // swiper's data unchanged.
                        if (FCollectionUtil.isEmpty(models)) {
                            FToast.show("没有更多数据了");
                            return;
                        }
                        mVideoControlView.appendData(models);
                    } else {
                        mVideoControlView.setData(models);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner stop and the flag reset live here rather than in onSuccess, so a
                // response whose isOk is false still clears them.
                mViewPullToRefresh.stopRefreshing();
                if (isLoadMore) {
                    mIsLoadingMore = false;
                }
            }
        });
    }

    public void setActive(boolean isActive) {
        mVideoControlView.setActive(isActive);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first page is requested each time this view is attached to a window.
        requestData(false);
    }

    private FEventObserver<SMVDeleteInfoEvent> mDeleteInfoEventFEventObserver = new FEventObserver<SMVDeleteInfoEvent>() {
        @Override
        public void onEvent(SMVDeleteInfoEvent event) {
            // Events carry the simple class name of the activity they target, and others are
            // ignored. A result of 0 means the removed video left no neighbour, so the first page
            // is fetched again; -1 and 1 need nothing further.
            if (!getActivity().getClass().getSimpleName().equals(event.activity)) {
                return;
            }
            int result = mVideoControlView.deleteData(event.videoInfo);
            if (result == 0) {
                requestData(false);
            }
        }
    }.setLifecycle(this);
}
