/*
 * Publishes the local user's stream through the TCPushSDK instance returned by getInstance,
 * initialized with this view's video view on first use. setUrl applies the URL and calls
 * setConfigLinkMicSub before start pushes.
 */
package com.soldalix.module_live.appview.linkmic;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;

public class RoomLinkMicPushView extends RoomLinkMicView
{
    /**
     * Holds the instance from getInstance; destroy calls destroy on it and drops this view's
     * reference, so a later call fetches and initializes it again.
     */
    private TCPushSDK mSDK;

    public RoomLinkMicPushView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private TCPushSDK getSDK()
    {
        if (mSDK == null)
        {
            mSDK = TCPushSDK.getInstance();
            mSDK.init(getVideoView());
        }
        return mSDK;
    }

    @Override
    public String getSDKTag()
    {
        return getStreamTagView();
    }

    @Override
    public void setUrl(String url)
    {
        getSDK().setUrl(url);
        getSDK().setConfigLinkMicSub();
    }

    @Override
    public void start()
    {
        getSDK().startPush();
    }

    @Override
    public void retry()
    {

    }

    @Override
    public void pause()
    {
        getSDK().pausePush();
    }

    @Override
    public void resume()
    {
        getSDK().resumePush();
    }

    @Override
    public void destroy()
    {
        if (mSDK != null)
        {
            mSDK.destroy();
            mSDK = null;
        }
    }
}
