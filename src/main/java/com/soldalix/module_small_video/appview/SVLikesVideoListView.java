/*
 * Lists the videos a user has liked, three per row, requesting one page at a time for the id
 * returned by getUserId. A response with an ok status is passed to fillData, which replaces the
 * list on a first load and appends on load-more. A response that is not ok leaves the list and
 * hasNext as they are. onFinish ends the pull indicator.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoListActModel;

/**
 * 喜欢的视频
 */
public abstract class SVLikesVideoListView extends SVUserVideoListView
{
    public SVLikesVideoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 3);
    }

    @Override
    protected void requestData(final boolean isLoadMore)
    {
        SMVCommonInterface.requestSmallVideoLikeList(getUserId(), page, new AppRequestCallback<SMVideoListActModel>()
        {
            @Override
            public void onSuccess()
            {
                // Only ok responses reach fillData, and the response's has_next then decides
                // whether further load-more is allowed.
                if (getActModel().isOk())
                {
                    synchronized (SVLikesVideoListView.this)
                    {
                        fillData(isLoadMore, getActModel().getList(), getActModel().getHas_next());
                    }
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (isLoadMore)
                {
                    page--;
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                onRefreshComplete();
            }
        });
    }

    public abstract String getUserId();
}
