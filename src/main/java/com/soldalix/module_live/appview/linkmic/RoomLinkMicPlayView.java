/*
 * Plays a remote participant's stream through a per-view TCLivePlaySDK that is created and bound
 * to the base class's video view on first use. The constructor binds three stream callbacks. A
 * first frame is forwarded to Callback, while a play error or an acceleration fetch failure
 * retries after 1000 ms. The first two callbacks report getSDKTag from getTagForStream.
 */
package com.soldalix.module_live.appview.linkmic;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.livesdk.play.ILivePlaySDK;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.tencent.play.TCLivePlaySDK;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

public class RoomLinkMicPlayView extends RoomLinkMicView
{
    private Callback mCallback;
    /**
     * Null until getSDK first runs; destroy resets it, so any call made after destroy creates and
     * initializes a fresh SDK.
     */
    private TCLivePlaySDK mSDK;

    public RoomLinkMicPlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The callback fields are initialized before the constructor body runs, so they are
        // non-null here.
        FStreamManager.getInstance().bindStream(mPlayReceiveFirstFrameCallback, this);
        FStreamManager.getInstance().bindStream(mPlayErrorCallback, this);
        FStreamManager.getInstance().bindStream(mPlayErrorGetAccFailCallback, this);
    }

    private TCLivePlaySDK getSDK()
    {
        if (mSDK == null)
        {
            mSDK = new TCLivePlaySDK(getSDKTag());
            mSDK.init(getVideoView());
        }
        return mSDK;
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    @Override
    public String getSDKTag()
    {
        return getStreamTagView();
    }

    @Override
    public void setUrl(String url)
    {
        // Both calls go through getSDK, so the first setUrl creates the SDK; acceleration mode is
        // turned on after the URL is set.
        getSDK().setUrl(url);
        getSDK().setAccMode(true);
    }

    @Override
    public void start()
    {
        getSDK().startPlay();
    }

    @Override
    public void retry()
    {
        // A manual retry waits 2000 ms, longer than the 1000 ms retries used by the error
        // callbacks.
        getSDK().retryPlay(2000);
    }

    @Override
    public void pause()
    {
        getSDK().stopPlay();
    }

    @Override
    public void resume()
    {
        getSDK().resume();
    }

    @Override
    public void destroy()
    {
        // The guard avoids creating an SDK only to destroy it, and nulling the field makes
        // repeated calls a no-op.
        if (mSDK != null)
        {
            mSDK.destroy();
            mSDK = null;
        }
    }

    private final IPlaySDK.PlayReceiveFirstFrameCallback mPlayReceiveFirstFrameCallback = new IPlaySDK.PlayReceiveFirstFrameCallback()
    {
        @Override
        public void onPlayReceiveFirstFrame()
        {
            // RoomLinkMicGroupView sets this callback in newPlayView before start, so it is set
            // for every view the group creates.
            mCallback.onPlayReceiveFirstFrame();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getSDKTag();
        }
    };
    private final IPlaySDK.PlayErrorCallback mPlayErrorCallback = new IPlaySDK.PlayErrorCallback()
    {
        @Override
        public void onPlayError()
        {
            getSDK().retryPlay(1000);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getSDKTag();
        }
    };

    private final ILivePlaySDK.PlayErrorGetAccFailCallback mPlayErrorGetAccFailCallback = new ILivePlaySDK.PlayErrorGetAccFailCallback()
    {
        @Override
        public void onPlayErrorGetAccFail()
        {
            getSDK().retryPlay(1000);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return null;
        }
    };

    public interface Callback
    {

        void onPlayReceiveFirstFrame();
    }
}
