/*
 * Wraps a Tencent TXVodPlayer for on-demand video behind IPlaySDK, driving it through an Idle,
 * Playing and Paused state machine. init binds a TXCloudVideoView and creates the player.
 * startPlay, pause, resume and stopPlay then move the state, and each state change is announced
 * through an FStream proxy built with this instance's tag. Player events arrive on one listener,
 * which stores duration, progress and video size and forwards them as callbacks. When an auto
 * render tolerance is set, size changes from either the view layout or the stream choose Fill or
 * Fit by comparing aspect ratios. init must run before any call that touches the player, and
 * destroy releases the view and player so a later init can bind a new one.
 */
package com.soldalix.live.module.livesdk.tencent.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.quality.PlayQuality;
import com.soldalix.live.module.livesdk.tencent.quality.TCPlayQuality;
import com.soldalix.live.module.log.VodPlaySDKLogger;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVodPlaySDK implements IPlaySDK
{
    /**
     * Key for every callback proxy. It falls back to this object's toString when the constructor
     * gets null, so it is never null.
     */
    private final String mTag;
    private TXVodPlayer mPlayer;
    private TXCloudVideoView mVideoView;
    /**
     * Only setPlayState writes this field, so every change goes out through the state change
     * callback.
     */
    private PlayState mPlayState = PlayState.Idle;
    private Handler mHandler;
    /**
     * Maximum aspect ratio difference that still selects Fill. Null turns automatic render mode
     * off. Otherwise it is always positive, as setAutoRenderMode enforces.
     */
    private Float mAutoRenderMode;
    /**
     * Latest status bundle from onNetStatus. getPlayQuality parses it on demand.
     */
    private Bundle mNetStatusBundle;

    /**
     * Both durations are kept in whole seconds, as the player reports them. The getters scale them
     * to milliseconds.
     */
    private int mTotalDuration;
    private int mProgressDuration;
    private String mUrl;
    private boolean mLoop;
    /**
     * One-shot request set by clearLastFrame, consumed and reset by the next stopPlayInternal.
     */
    private boolean mClearLastFrame;
    private VideoInfo mVideoInfo;

    private PlayProgressCallback mPlayProgressCallback;
    private TCPlayQuality mPlayQuality;

    public TCVodPlaySDK(String tag)
    {
        if (tag == null)
        {
            tag = this.toString();
        }

        mTag = tag;
    }

    /**
     * Each getter except the progress one builds a new proxy per call. Calling a method on the
     * proxy forwards the event through FStream under mTag.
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

    /**
     * Built once and cached, unlike the other getters. Progress events are the ones the listener
     * receives repeatedly during playback.
     */
    private PlayProgressCallback getPlayProgressCallback()
    {
        if (mPlayProgressCallback == null)
        {
            mPlayProgressCallback = new FStream.ProxyBuilder()
                    .setTag(mTag)
                    .build(PlayProgressCallback.class);
        }
        return mPlayProgressCallback;
    }

    private PlayLoadingCallback getPlayLoadingCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayLoadingCallback.class);
    }

    private PlayEndCallback getPlayEndCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayEndCallback.class);
    }

    private PlayErrorCallback getPlayErrorCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayErrorCallback.class);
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
        // Only a TXCloudVideoView is accepted. Any other view, including null, throws.
        if (view instanceof TXCloudVideoView)
        {
            // Rebinding the same view is a no-op, so the running player and its state survive.
            if (mVideoView == view)
                return;

            // Tears down any previous player and view before the new ones are created, so two
            // players never render into this instance.
            destroy();
            FLogger.get(VodPlaySDKLogger.class).info("init " + view + " " + this);

            mVideoView = (TXCloudVideoView) view;
            mVideoView.addOnLayoutChangeListener(mOnLayoutChangeListener);

            mPlayer = new TXVodPlayer(view.getContext());
            mPlayer.setPlayerView(mVideoView);
        } else
        {
            throw new IllegalArgumentException("view should be instanceof TXCloudVideoView");
        }
    }

    /**
     * Requires init first, because mPlayer is used directly. Any mode other than Fill or Fit is
     * ignored by the switch.
     */
    @Override
    public void setRenderMode(RenderMode mode)
    {
        if (mode == null)
            return;

        FLogger.get(VodPlaySDKLogger.class).info("setRenderMode:" + mode + " " + this);
        switch (mode)
        {
            case Fill:
                // 铺满
                mPlayer.setRenderMode(0);
                break;
            case Fit:
                // 适应
                mPlayer.setRenderMode(1);
                break;
        }
    }

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Re-evaluates the render mode only when the measured size actually changes. Layout passes
     * that keep the same size do nothing.
     */
    private final View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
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

    /**
     * 设置自动渲染模式，设为null表示不自动设置渲染模式
     */
    @Override
    public void setAutoRenderMode(Float delta)
    {
        // A zero or negative tolerance is rejected, because Fill could then never match any
        // difference at or below it.
        if (delta != null && delta <= 0)
            throw new IllegalArgumentException();

        if (this.mAutoRenderMode != delta)
        {
            mAutoRenderMode = delta;
            FLogger.get(VodPlaySDKLogger.class).info("setAutoRenderMode:" + delta + " " + this);
            autoRenderModeIfNeed();
        }
    }

    @Override
    public void setEnableHardwareDecode(boolean enable)
    {
        mPlayer.enableHardwareDecode(enable);
        FLogger.get(VodPlaySDKLogger.class).info("setEnableHardwareDecode:" + enable + " " + this);
    }

    /**
     * The cached flag skips redundant calls. destroy resets it together with the player.
     */
    @Override
    public void setLoop(boolean loop)
    {
        if (mLoop != loop)
        {
            mLoop = loop;
            mPlayer.setLoop(loop);
            FLogger.get(VodPlaySDKLogger.class).info("setLoop:" + loop + " " + this);
        }
    }

    @Override
    public void setMute(boolean mute)
    {
        mPlayer.setMute(mute);
        FLogger.get(VodPlaySDKLogger.class).info("setMute:" + mute + " " + this);
    }

    @Override
    public void setUrl(String url)
    {
        mUrl = url;
        FLogger.get(VodPlaySDKLogger.class).info("setUrl:" + url + " " + this);
    }

    @Override
    public void startPlay()
    {
        // An empty or unset url leaves the state untouched, so performPlayPause stays in Idle.
        if (TextUtils.isEmpty(mUrl))
            return;

        // Starting is allowed only from Idle. Playing or Paused must first go through
        // stopPlayInternal.
        if (mPlayState == PlayState.Idle)
        {
            mPlayer.setVodListener(mVodPlayListener);
            final int result = mPlayer.startVodPlay(mUrl);
            FLogger.get(VodPlaySDKLogger.class).info("startPlay:" + mUrl + " result: " + result + " " + this);
            // The state becomes Playing as soon as the start call returns, whatever result code it
            // gave. Actual playback is signalled later by events.
            setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void pause()
    {
        if (mPlayState == PlayState.Playing)
        {
            // If the state says Playing but the player is not yet playing, for example while still
            // loading, the player is stopped and the state drops to Idle. The next
            // performPlayPause then restarts from the beginning instead of resuming.
            if (mPlayer.isPlaying())
            {
                mPlayer.pause();
                FLogger.get(VodPlaySDKLogger.class).info("pause pause " + this);
                setPlayState(PlayState.Paused);
            } else
            {
                FLogger.get(VodPlaySDKLogger.class).info("pause stop " + this);
                stopPlayInternal(false);
            }
        }
    }

    @Override
    public void resume()
    {
        if (mPlayState == PlayState.Paused)
        {
            mPlayer.resume();
            FLogger.get(VodPlaySDKLogger.class).info("resume " + this);
            setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void stopPlay()
    {
        // Clears the last frame only if clearLastFrame was called since playback started.
        // Otherwise the final frame stays visible.
        stopPlayInternal(mClearLastFrame);
    }

    /**
     * Toggles by state: Idle starts, Paused resumes, Playing pauses.
     */
    @Override
    public void performPlayPause()
    {
        FLogger.get(VodPlaySDKLogger.class).info("performPlayPause " + this);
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

    /**
     * Posted by retryPlay. It does nothing if the user paused before the delay ran out, so a pause
     * is never overridden.
     */
    private final Runnable mPlayRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            FLogger.get(VodPlaySDKLogger.class).info("mPlayRunnable run:" + mPlayState + " " + TCVodPlaySDK.this);
            if (mPlayState != PlayState.Paused)
            {
                startPlay();
            }
        }
    };

    @Override
    public void retryPlay(long delayMillis)
    {
        // Retries are skipped while paused. Otherwise the current playback is stopped without
        // clearing the frame, and one delayed start is queued on the main looper.
        if (mPlayState != PlayState.Paused)
        {
            FLogger.get(VodPlaySDKLogger.class).info("retryPlay " + this);

            stopPlayInternal(false);
            startPlayRunnable(delayMillis);
        }
    }

    @Override
    public void clearLastFrame()
    {
        // Ignored while Idle, since no stop is pending that could use the flag.
        if (mPlayState != PlayState.Idle)
        {
            mClearLastFrame = true;
            FLogger.get(VodPlaySDKLogger.class).info("clearLastFrame " + this);
        }
    }

    @Override
    public void seek(long time)
    {
        // Takes milliseconds and passes whole seconds to the player. For example, time 9500 gives
        // 9.
        mPlayer.seek((int) time / 1000);
        FLogger.get(VodPlaySDKLogger.class).info("seek time:" + time + " " + this);
    }

    /**
     * 暂停状态下，在目标时间附近前后交替seek多次
     */
    @Override
    public void seekFix(long time)
    {
        // Issues 11 seeks, with i running from 10 down to 0 and offsets of 50·i ms, negative for
        // even i. For time 10000 the targets are 9500, 10450, 9600, 10350, and so on up to 10050,
        // ending exactly on 10000.
        if (mPlayState == PlayState.Paused)
        {
            FLogger.get(VodPlaySDKLogger.class).info("seekFix time:" + time + " " + this);

            final int count = 10;
            for (int i = count; i >= 0; i--)
            {
                int delta = 50 * i;
                if (i % 2 == 0)
                    delta = -delta;

                seek(time + delta);
            }
        }
    }

    @Override
    public long getTotalDuration()
    {
        // Converts the stored seconds to milliseconds. For example, 125 gives 125000.
        return mTotalDuration * 1000;
    }

    @Override
    public long getProgressDuration()
    {
        return mProgressDuration * 1000;
    }

    @Override
    public VideoInfo getVideoInfo()
    {
        // Created lazily, so callers always get a non-null object that the listener then fills in.
        if (mVideoInfo == null)
        {
            mVideoInfo = new VideoInfo();
        }
        return mVideoInfo;
    }

    @Override
    public PlayState getPlayState()
    {
        return mPlayState;
    }

    private void setPlayState(PlayState state)
    {
        if (mPlayState != state)
        {
            mPlayState = state;
            FLogger.get(VodPlaySDKLogger.class).info("setPlayState:" + state + " " + this);
            getPlayStateChangeCallback().onPlayStateChanged(mPlayState);
        }
    }

    @Override
    public PlayQuality getPlayQuality()
    {
        // Reuses one TCPlayQuality and re-parses the latest status bundle on every call, so the
        // result reflects the most recent onNetStatus.
        if (mPlayQuality == null)
        {
            mPlayQuality = new TCPlayQuality();
        }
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
        // Does nothing before init or after an earlier destroy, so it is safe to call repeatedly.
        if (mPlayer == null)
        {
            return;
        }

        FLogger.get(VodPlaySDKLogger.class).info("destroy " + this);

        // Cancels any pending retry first, so a queued start cannot run against a player that has
        // been released.
        stopPlayRunnable();
        stopPlayInternal(true);

        mVideoView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        mVideoView.onDestroy();
        mVideoView = null;
        // Resetting the cached size makes the first layout of the next bound view count as a
        // change.
        mViewWidth = 0;
        mViewHeight = 0;

        mPlayer.setPlayerView((TXCloudVideoView) null);
        mPlayer = null;
        // The next player starts without loop, so a later setLoop(true) reaches it.
        mLoop = false;
    }

    private void stopPlayInternal(boolean clearLastFrame)
    {
        // Only acts when not Idle. The listener is detached before stopping, so no late events
        // update progress or state afterwards.
        if (mPlayState != PlayState.Idle)
        {
            stopPlayRunnable();
            mPlayer.setVodListener(null);
            mPlayer.stopPlay(clearLastFrame);
            FLogger.get(VodPlaySDKLogger.class).info("stopPlayInternal clearLastFrame:" + clearLastFrame + " " + this);
            mClearLastFrame = false;
            // Progress is zeroed but total duration is kept until the next progress event replaces
            // it.
            mProgressDuration = 0;
            setPlayState(PlayState.Idle);
        }
    }

    private Handler getHandler()
    {
        if (mHandler == null)
        {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void startPlayRunnable(long delayMillis)
    {
        stopPlayRunnable();
        // Any earlier pending start is removed first, so at most one delayed start is ever queued.
        getHandler().postDelayed(mPlayRunnable, delayMillis);
    }

    private void stopPlayRunnable()
    {
        if (mHandler != null)
        {
            mHandler.removeCallbacks(mPlayRunnable);
        }
    }

    private final ITXVodPlayListener mVodPlayListener = new ITXVodPlayListener()
    {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param)
        {
            switch (event)
            {
                case 2003:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_RCV_FIRST_I_FRAME " + TCVodPlaySDK.this);
                    getPlayReceiveFirstFrameCallback().onPlayReceiveFirstFrame();
                    break;
                case 2004:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_PLAY_BEGIN " + TCVodPlaySDK.this);
                    getPlayBeginCallback().onPlayBegin();
                    break;
                case 2005:
                    // Both values are whole seconds from the event bundle. They are read back
                    // through the millisecond getters for the callback.
                    mTotalDuration = param.getInt("EVT_PLAY_DURATION");
                    mProgressDuration = param.getInt("EVT_PLAY_PROGRESS");
                    getPlayProgressCallback().onPlayProgress(getTotalDuration(), getProgressDuration());
                    break;
                case 2007:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_PLAY_LOADING " + TCVodPlaySDK.this);
                    getPlayLoadingCallback().onPlayLoading();
                    break;
                case 2006:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_PLAY_END total:" + mTotalDuration + " " + TCVodPlaySDK.this);

                    /**
                     * 播放结束后，设置时间进度为总时间
                     */
                    mProgressDuration = mTotalDuration;

                    getPlayEndCallback().onPlayEnd();
                    // With loop on, the player keeps going and the state stays Playing. Otherwise
                    // it drops to Idle without clearing the frame, so the last picture remains.
                    if (!mLoop)
                    {
                        if (mPlayState == PlayState.Playing)
                            stopPlayInternal(false);
                    }

                    break;
                case -2301:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_ERR_NET_DISCONNECT " + TCVodPlaySDK.this);
                    getPlayErrorCallback().onPlayError();
                    break;
                case 2009:
                {
                    // The new resolution updates VideoInfo before autoRenderModeIfNeed runs, so
                    // the ratio check uses the new size.
                    int videoWidth = param.getInt("EVT_PARAM1");
                    int videoHeight = param.getInt("EVT_PARAM2");
                    getVideoInfo().width = videoWidth;
                    getVideoInfo().height = videoHeight;
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " PLAY_EVT_CHANGE_RESOLUTION width:" + videoWidth + " height:" + videoHeight + " " + TCVodPlaySDK.this);
                    autoRenderModeIfNeed();
                    getResolutionCallback().onResolution(videoWidth, videoHeight);
                }
                break;
                default:
                    FLogger.get(VodPlaySDKLogger.class).info("----------PLAY_EVENT:" + event + " " + TCVodPlaySDK.this);
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status)
        {
            // Each status report overwrites the width, height and fps in VideoInfo, so the values
            // from the latest report win.
            mNetStatusBundle = status;

            final int videoWidth = status.getInt("VIDEO_WIDTH");
            final int videoHeight = status.getInt("VIDEO_HEIGHT");
            final int videoFps = status.getInt("VIDEO_FPS");

            final VideoInfo videoInfo = getVideoInfo();
            videoInfo.width = videoWidth;
            videoInfo.height = videoHeight;
            videoInfo.fps = videoFps;
        }
    };

    /**
     * Bails out when auto mode is off or when the video or view size is still unknown. For a view
     * of 1080x1920 (ratio 0.5625) and tolerance 0.1, a video ratio of 0.6 gives delta 0.0375 and
     * selects Fill, while a ratio of 1.78 gives delta about 1.22 and selects Fit.
     */
    private void autoRenderModeIfNeed()
    {
        if (mAutoRenderMode == null)
            return;

        final float videoScale = getVideoInfo().getWHScale();
        if (videoScale <= 0)
            return;

        final int viewWidth = mVideoView.getWidth();
        final int viewHeight = mVideoView.getHeight();

        if (viewWidth <= 0 || viewHeight <= 0)
            return;

        final float viewScale = (float) viewWidth / viewHeight;
        if (videoScale <= 0)
            return;

        float delta = Math.abs(videoScale - viewScale);

        FLogger.get(VodPlaySDKLogger.class).info("autoRenderModeIfNeed auto:" + mAutoRenderMode + " delta:" + delta
                + "\r\n videoScale:" + "(" + getVideoInfo().width + "," + getVideoInfo().height + " " + videoScale + ")"
                + "\r\n viewScale:" + "(" + viewWidth + "," + viewHeight + " " + viewScale + ")"
        );

        if (delta <= mAutoRenderMode)
        {
            setRenderMode(RenderMode.Fill);
        } else
        {
            setRenderMode(RenderMode.Fit);
        }
    }
}
