/*
 * Lists the signed-in user's own videos. requestData asks for the current page of that user's
 * small videos, fills the list from a successful response and ends the refresh whether the request
 * succeeds or fails.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoListActModel;

/**
 * 我的视频列表
 */
public class SMVMyVideoListView extends SMVUserVideoListView {

    public SMVMyVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void requestData(final boolean loadMore) {
        // The user id is read from UserModelDao on each request, and page is the paging counter
        // held by the parent class.
        SMVCommonInterface.requestSmallVideoList(UserModelDao.getUserId(), page, new AppRequestCallback<SMVideoListActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // fillData runs under this view's lock; a response whose isOk is false fills
                    // nothing but still ends the refresh.
                    synchronized (SMVMyVideoListView.this) {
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
    protected boolean subscribeVideoRemovedEvent() {
        // Returning true subscribes this list to the parent's video-removed event.
        return true;
    }
}
