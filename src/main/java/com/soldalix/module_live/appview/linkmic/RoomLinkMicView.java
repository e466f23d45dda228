/*
 * Base for one participant tile: a black background with a TXCloudVideoView child created in the
 * constructor. Subclasses hand that view to their SDK and implement the stream lifecycle.
 * Detaching from the window calls destroy.
 */
package com.soldalix.module_live.appview.linkmic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.sd.libcore.view.FControlView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class RoomLinkMicView extends FControlView
{

    private final TXCloudVideoView mVideoView;

    private String mUserId;

    public RoomLinkMicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setBackgroundColor(Color.BLACK);

        // The video view is added before any subclass code runs, so getVideoView is ready when a
        // subclass SDK initializes.
        mVideoView = new TXCloudVideoView(getContext());
        addView(mVideoView);
    }

    protected final TXCloudVideoView getVideoView()
    {
        return mVideoView;
    }

    public String getUserId()
    {
        return mUserId;
    }

    public void setUserId(String userId)
    {
        mUserId = userId;
    }

    public abstract String getSDKTag();

    public abstract void setUrl(String url);

    public abstract void start();

    public abstract void retry();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    /**
     * Releases the stream even when the owner never calls destroy; subclasses must therefore
     * accept repeated destroy calls.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        destroy();
    }
}
