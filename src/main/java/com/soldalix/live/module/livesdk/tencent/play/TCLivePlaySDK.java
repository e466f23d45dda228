/*
 * Drives a Tencent TXLivePlayer for live streams, binding it to a TXCloudVideoView in init and
 * tracking a PlayState that startPlay sets to Playing and stopPlayInternal returns to Idle. setUrl
 * picks a stream type from the URL prefix, and startPlay hands that type, or the acceleration
 * type, to the player. Player events arrive through mPlayListener, which updates the shared
 * VideoInfo and forwards them to FStream callback proxies built for this tag. Resolution events
 * and view layout changes both feed autoRenderModeIfNeed, which picks Fill or Fit by comparing
 * aspect ratios. A main-looper Handler runs delayed retries, and init tears down any previously
 * bound view and player before binding a new one.
 */
package com.soldalix.live.module.livesdk.tencent.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.play.ILivePlaySDK;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.quality.PlayQuality;
import com.soldalix.live.module.livesdk.tencent.quality.TCPlayQuality;
import com.soldalix.live.module.log.LivePlaySDKLogger;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCLivePlaySDK implements ILivePlaySDK
{
    /**
     * Scopes every FStream callback proxy built below; falls back to this object's toString when
     * null is passed.
     */
    private final String mTag;
    private TXLivePlayer mPlayer;
    private TXCloudVideoView mVideoView;
    private String mUrl;
    /**
     * Chosen by setUrl from the URL scheme; -1 is what a URL matching neither rule gets.
     */
    private int mPlayType = -1;
    /**
     * Latest bundle from onNetStatus, parsed on demand by getPlayQuality; null until the player
     * has reported once.
     */
    private Bundle mNetStatusBundle;
    /**
     * Created on first use by getVideoInfo and filled by resolution events and net status;
     * stopping playback does not reset it.
     */
    private VideoInfo mVideoInfo;
    private TCPlayQuality mPlayQuality;
    /**
     * Read only when startPlay runs, so changing it during playback takes effect on the next
     * start.
     */
    private boolean mAccMode;
    /**
     * Created lazily by getHandler; stopPlayRunnable skips removal while it is null, since nothing
     * can have been posted yet.
     */
    private Handler mHandler;

    private PlayState mPlayState = PlayState.Idle;
    /**
     * Set by clearLastFrame and consumed by the next stop; stopPlayInternal resets it after every
     * real stop.
     */
    private boolean mClearLastFrame;
    /**
     * Last seen view size, letting the layout listener skip autoRenderModeIfNeed when a layout
     * pass leaves the size unchanged; zeroed in destroy so the next non-empty layout of a new view
     * triggers a check.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Null turns automatic render mode off; otherwise it is the largest aspect-ratio difference
     * still treated as a match for Fill.
     */
    private Float mAutoRenderMode;

    /**
     * Posted by retryPlay; when it fires it restarts playback unless the state has become Paused
     * in the meantime.
     */
    private final Runnable mPlayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            FLogger.get(LivePlaySDKLogger.class).info("mPlayRunnable run:" + mPlayState + " " + TCLivePlaySDK.this);
            if (mPlayState == PlayState.Paused)
                return;

            startPlay();
        }
    };

    public TCLivePlaySDK(String tag)
    {
        super();
        mTag = (tag == null ? toString() : tag);
    }

    /**
     * Builds a fresh FStream proxy for this tag on each call; the six getters below repeat the
     * pattern for the other callback interfaces.
     */
    private PlayBeginCallback getPlayBeginCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayBeginCallback.class);
    }

    private PlayReceiveFirstFrameCallback getPlayReceiveFirstFrameCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayReceiveFirstFrameCallback.class);
    }

    private PlayLoadingCallback getPlayLoadingCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayLoadingCallback.class);
    }

    private PlayErrorCallback getPlayErrorCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayErrorCallback.class);
    }

    private PlayErrorGetAccFailCallback getPlayErrorGetAccFailCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayErrorGetAccFailCallback.class);
    }

    private PlayStateChangeCallback getPlayStateChangeCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayStateChangeCallback.class);
    }

    private ResolutionCallback getResolutionCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(ResolutionCallback.class);
    }

    @Override
    public void init(View view)
    {
        // Only a TXCloudVideoView can host the Tencent player, so any other view fails
        // immediately.
        if (!(view instanceof TXCloudVideoView))
            throw new IllegalArgumentException("view should be instanceof TXCloudVideoView");

        // Binding the same view again is a no-op that keeps the current player and playback.
        if (mVideoView == view)
            return;

        // The previous player and view are torn down first, which stops playback and detaches the
        // layout listener from the old view.
        destroy();
        FLogger.get(LivePlaySDKLogger.class).info("init " + view + " " + this);

        mVideoView = (TXCloudVideoView) view;
        mVideoView.addOnLayoutChangeListener(mOnLayoutChangeListener);

        mPlayer = new TXLivePlayer(view.getContext());

        final TXLivePlayConfig config = new TXLivePlayConfig();
        config.setRtmpChannelType(1);
        mPlayer.setConfig(config);

        mPlayer.setPlayerView(mVideoView);
    }

    @Override
    public void setRenderMode(RenderMode renderMode)
    {
        if (renderMode == null)
            return;

        FLogger.get(LivePlaySDKLogger.class).info("setRenderMode:" + renderMode + " " + this);

        // Fill maps to player render mode 0 and Fit to 1; other values leave the mode unchanged.
        switch (renderMode)
        {
            case Fill:
                mPlayer.setRenderMode(0);
                break;
            case Fit:
                mPlayer.setRenderMode(1);
                break;
        }
    }

    @Override
    public void setAutoRenderMode(Float auto)
    {
        if (auto != null && auto <= 0)
            throw new IllegalArgumentException();

        if (mAutoRenderMode != auto)
        {
            mAutoRenderMode = auto;
            FLogger.get(LivePlaySDKLogger.class).info("setAutoRenderMode:" + auto + " " + this);
            // Re-evaluates at once, so a new threshold applies to the current video and view sizes
            // without waiting for the next resolution or layout event.
            autoRenderModeIfNeed();
        }
    }

    @Override
    public void setEnableHardwareDecode(boolean enable)
    {
        // Precondition: init has run, since mPlayer exists only after it; the other setters that
        // touch mPlayer share this.
        mPlayer.enableHardwareDecode(enable);
        FLogger.get(LivePlaySDKLogger.class).info("setEnableHardwareDecode:" + enable + " " + this);
    }

    @Override
    public void setMute(boolean mute)
    {
        mPlayer.setMute(mute);
        FLogger.get(LivePlaySDKLogger.class).info("setMute:" + mute + " " + this);
    }

    @Override
    public void setAccMode(boolean acc)
    {
        if (mAccMode != acc)
        {
            mAccMode = acc;
            FLogger.get(LivePlaySDKLogger.class).info("setAccMode:" + mAccMode + " " + this);
        }
    }

    @Override
    public void setUrl(String url)
    {
        // Null is treated as an empty URL, which startPlay then refuses to play.
        if (url == null)
            url = "";

        mUrl = url;
        FLogger.get(LivePlaySDKLogger.class).info("setUrl:" + url + " " + this);

        final int playType;
        if (mUrl.startsWith("rtmp://"))
        {
            playType = 0;
        } else if ((mUrl.startsWith("http://") || mUrl.startsWith("https://")) && mUrl.contains(".flv"))
        {
            playType = 1;
        } else
        {
            playType = -1;
        }
        // Only records the type; it is used at the next startPlay and does not affect a stream
        // already playing.
        setPlayType(playType);
    }

    private void setPlayType(int playType)
    {
        if (mPlayType != playType)
        {
            mPlayType = playType;
            FLogger.get(LivePlaySDKLogger.class).info("setPlayType:" + playType + " " + this);
        }
    }

    @Override
    public void startPlay()
    {
        // An empty URL makes start a silent no-op and the state stays Idle.
        if (TextUtils.isEmpty(mUrl))
            return;

        // Starting only from Idle means repeated calls while Playing do not restart the stream.
        if (mPlayState == PlayState.Idle)
        {
            // The listener is attached on each start and detached in stopPlayInternal, so a
            // stopped player no longer reports here.
            mPlayer.setPlayListener(mPlayListener);
            // 加速模式下使用低延时拉流类型
            final int result = mPlayer.startLivePlay(mUrl, mAccMode ? 5 : mPlayType);
            FLogger.get(LivePlaySDKLogger.class).info("startPlay:" + mUrl + " result: " + result + " " + this);
            // The state becomes Playing whatever startLivePlay returns; its result is only logged.
            setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void pause()
    {
        // Pausing fully stops the stream and leaves the state Idle, so resume begins a new play of
        // mUrl.
        stopPlay();
    }

    @Override
    public void resume()
    {
        startPlay();
    }

    @Override
    public void stopPlay()
    {
        // Passes the pending clear flag, so the last frame is cleared only if clearLastFrame was
        // called since the previous stop.
        stopPlayInternal(mClearLastFrame);
    }

    @Override
    public void seek(long time)
    {

    }

    @Override
    public void seekFix(long time)
    {

    }

    @Override
    public void setLoop(boolean loop)
    {

    }

    @Override
    public void performPlayPause()
    {
        FLogger.get(LivePlaySDKLogger.class).info("performPlayPause " + this);
        // Toggles by state: Idle starts, Playing stops through pause, Paused resumes.
        if (mPlayState == PlayState.Idle)
        {
            startPlay();
        } else if (mPlayState == PlayState.Paused)
        {
            resume();
        } else if (mPlayState == PlayState.Playing)
        {
            pause();
        }
    }

    @Override
    public void retryPlay(long delay)
    {
        if (mPlayState == PlayState.Paused)
            return;

        FLogger.get(LivePlaySDKLogger.class).info("retryPlay " + this);
        // Stops without clearing the frame so the last picture stays up during the delay, then
        // schedules mPlayRunnable; a second call within the delay replaces the pending restart.
        stopPlayInternal(false);
        startPlayRunnable(delay);
    }

    @Override
    public void clearLastFrame()
    {
        // In Idle there is no next stop to apply the flag to, so the request is dropped.
        if (mPlayState != PlayState.Idle)
        {
            mClearLastFrame = true;
            FLogger.get(LivePlaySDKLogger.class).info("clearLastFrame " + this);
        }
    }

    @Override
    public VideoInfo getVideoInfo()
    {
        if (mVideoInfo == null)
            mVideoInfo = new VideoInfo();

        return mVideoInfo;
    }

    @Override
    public long getProgressDuration()
    {
        return 0;
    }

    @Override
    public long getTotalDuration()
    {
        return 0;
    }

    @Override
    public PlayState getPlayState()
    {
        return mPlayState;
    }

    private void setPlayState(PlayState state)
    {
        // Listeners hear only real transitions, so repeated stops from Idle fire nothing.
        if (mPlayState != state)
        {
            mPlayState = state;
            FLogger.get(LivePlaySDKLogger.class).info("setPlayState:" + mPlayState + " " + this);
            getPlayStateChangeCallback().onPlayStateChanged(mPlayState);
        }
    }

    @Override
    public PlayQuality getPlayQuality()
    {
        // One TCPlayQuality is reused and re-parsed from the latest status on every call, so a
        // returned instance changes content on later calls.
        if (mPlayQuality == null)
            mPlayQuality = new TCPlayQuality();

        mPlayQuality.parse(mNetStatusBundle);
        return mPlayQuality;
    }

    @Override
    public String getTag()
    {
        return mTag;
    }

    @Override
    public void destroy()
    {
        // Nothing to release before init or after a previous destroy, so repeated calls return
        // here.
        if (mPlayer == null)
            return;

        FLogger.get(LivePlaySDKLogger.class).info("destroy " + this);
        // Cancelled explicitly because stopPlayInternal skips cancelling when the state is already
        // Idle, which is the state during a retry delay.
        stopPlayRunnable();
        // Destroy always clears the last frame, whatever clearLastFrame requested.
        stopPlayInternal(true);

        mVideoView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        mVideoView.onDestroy();
        mVideoView = null;
        mViewWidth = 0;
        mViewHeight = 0;

        mPlayer.setPlayerView(null);
        mPlayer = null;
    }

    private void stopPlayInternal(boolean clearFrame)
    {
        // Stopping while Idle does nothing, so the clear flag survives until a real stop.
        if (mPlayState != PlayState.Idle)
        {
            stopPlayRunnable();
            mPlayer.setPlayListener(null);
            mPlayer.stopPlay(clearFrame);
            FLogger.get(LivePlaySDKLogger.class).info("stopPlayInternal " + this);
            mClearLastFrame = false;
            setPlayState(PlayState.Idle);
        }
    }

    private Handler getHandler()
    {
        // Bound to the main looper, so mPlayRunnable runs on the main thread whichever thread
        // called retryPlay.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());

        return mHandler;
    }

    private void startPlayRunnable(long delay)
    {
        // Removing first keeps at most one pending restart.
        stopPlayRunnable();
        getHandler().postDelayed(mPlayRunnable, delay);
    }

    private void stopPlayRunnable()
    {
        if (mHandler != null)
            mHandler.removeCallbacks(mPlayRunnable);
    }

    // 根据宽高自动调整画面比例
    private void autoRenderModeIfNeed()
    {
        // Each guard below leaves the render mode untouched: no threshold, an unknown video scale,
        // or a view not yet laid out.
        if (mAutoRenderMode == null)
            return;

        final float videoScale = getVideoInfo().getWHScale();
        if (videoScale <= 0)
            return;

        final int width = mVideoView.getWidth();
        final int height = mVideoView.getHeight();

        if (width <= 0 || height <= 0)
            return;

        final float viewScale = (float) width / height;

        if (viewScale <= 0)
            return;

        final float delta = Math.abs(videoScale - viewScale);

        FLogger.get(LivePlaySDKLogger.class).info(new StringBuilder("autoRenderModeIfNeed ")
                .append("auto:").append(mAutoRenderMode).append(" delta:").append(delta)
                .append("\r\n videoScale:(").append(getVideoInfo().width).append(",").append(getVideoInfo().height).append(" ").append(videoScale).append(")")
                .append("\r\n viewScale:(").append(width).append(",").append(height).append(" ").append(viewScale).append(")")
                .toString());

        // Example with threshold 0.1: video scale 0.5625 against a 1080x1920 view (0.5625) gives
        // delta 0, so Fill; against a 1080x1080 view (1.0) delta is 0.4375, so Fit.
        if (delta <= mAutoRenderMode)
        {
            setRenderMode(RenderMode.Fill);
        } else
        {
            setRenderMode(RenderMode.Fit);
        }
    }

    private final View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
            // Ignores any view other than the one currently bound.
            if (v == mVideoView)
            {
                final int width = v.getWidth();
                final int height = v.getHeight();
                if (width != mViewWidth || height != mViewHeight)
                {
                    mViewWidth = width;
                    mViewHeight = height;
                    autoRenderModeIfNeed();
                }
            }
        }
    };

    private final ITXLivePlayListener mPlayListener = new ITXLivePlayListener()
    {
        @Override
        public void onPlayEvent(int event, Bundle param)
        {
            switch (event)
            {
                case 2009:
                    // Width and height are stored in VideoInfo before autoRenderModeIfNeed runs,
                    // so the check uses the new ratio.
                    final int width = param.getInt("EVT_PARAM1");
                    final int height = param.getInt("EVT_PARAM2");
                    getVideoInfo().width = width;
                    getVideoInfo().height = height;
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_CHANGE_RESOLUTION width:" + width + " height:" + height + " " + TCLivePlaySDK.this);
                    autoRenderModeIfNeed();
                    getResolutionCallback().onResolution(width, height);
                    break;
                case 2007:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_PLAY_LOADING " + TCLivePlaySDK.this);
                    getPlayLoadingCallback().onPlayLoading();
                    break;
                case 2004:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_PLAY_BEGIN " + TCLivePlaySDK.this);
                    getPlayBeginCallback().onPlayBegin();
                    break;
                case 2003:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_RCV_FIRST_I_FRAME " + TCLivePlaySDK.this);
                    getPlayReceiveFirstFrameCallback().onPlayReceiveFirstFrame();
                    break;
                case -2301:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_ERR_NET_DISCONNECT " + TCLivePlaySDK.this);
                    getPlayErrorCallback().onPlayError();
                    break;
                case -2302:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_ERR_GET_RTMP_ACC_URL_FAIL " + TCLivePlaySDK.this);
                    getPlayErrorGetAccFailCallback().onPlayErrorGetAccFail();
                    break;
                default:
                    FLogger.get(LivePlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " " + TCLivePlaySDK.this);
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle status)
        {
            // Also overwrites VideoInfo size and fps on every report, but does not re-run
            // autoRenderModeIfNeed, which reacts only to resolution events and layout.
            mNetStatusBundle = status;
            final int width = status.getInt("VIDEO_WIDTH");
            final int height = status.getInt("VIDEO_HEIGHT");
            final int fps = status.getInt("VIDEO_FPS");
            final VideoInfo videoInfo = getVideoInfo();
            videoInfo.width = width;
            videoInfo.height = height;
            videoInfo.fps = fps;
        }
    };
}
