/*
 * Lists the small videos for the user id returned by getUserId, three per row, through
 * requestSmallVideoList, one page per request. It follows the same flow as the liked list: ok
 * responses go to fillData, a failed load-more takes its page number back, and onFinish stops the
 * pull indicator.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoListActModel;

public abstract class SVWorksVideoListView extends SVUserVideoListView
{

    public SVWorksVideoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 3);
    }

    @Override
    protected void requestData(final boolean isLoadMore)
    {
        SMVCommonInterface.requestSmallVideoList(getUserId(), page, new AppRequestCallback<SMVideoListActModel>()
        {
            @Override
            public void onSuccess()
            {
                // A response without an ok status changes neither the list nor hasNext.
                if (getActModel().isOk())
                {
                    synchronized (SVWorksVideoListView.this)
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
