/*
 * Lists another user's videos. A subclass supplies the user id through getUserId, and requestData
 * fetches that user's page of small videos, fills the list on success and ends the refresh on
 * success or failure. It passes 3 to the parent constructor and takes its scrolling view from the
 * host activity.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoListActModel;

/**
 * 他人视频列表
 */
public abstract class SMVOtherVideoListView extends SMVUserVideoListView {

    public SMVOtherVideoListView(Context context, AttributeSet attrs) {
        // Passes 3 as the third parent constructor argument, which SMVMyVideoListView does not
        // pass.
        super(context, attrs, 3);
    }

    @Override
    protected void requestData(final boolean loadMore) {
        // getUserId is called on each request, so a subclass may return a different id over time.
        SMVCommonInterface.requestSmallVideoList(getUserId(), page, new AppRequestCallback<SMVideoListActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    synchronized (SMVOtherVideoListView.this) {
                        fillData(loadMore, getActModel().getList(), getActModel().getHas_next());
                    }
                }
                onRefreshComplete();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (loadMore) {
                    page--;
                }
                onRefreshComplete();
            }
        });
    }

    @Override
    protected View provideScrollingView() {
        // Looks up the scrolling view by id in the host activity, so that activity's layout must
        // contain R.id.lsv or this returns null.
        return getActivity().findViewById(R.id.lsv);
    }

    @Override
    protected boolean subscribeVideoRemovedEvent() {
        return true;
    }

    /**
     * 提供要请求的用户ID
     */
    public abstract String getUserId();
}
