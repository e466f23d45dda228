/*
 * Wraps one IPlaySDK at a time, starting with the live player and swapping to the VOD player or
 * back when setUrl sees a URL of the other kind. Every setter stores its value before forwarding,
 * so updatePlaySDK can replay the view, render, decode, loop, mute and acceleration settings onto
 * a freshly swapped player. Playback, query and destroy calls go unchanged to the current player.
 */
package com.soldalix.live.module.livesdk.tencent.play;

import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.module.livesdk.common.RenderMode;
import com.soldalix.live.module.livesdk.common.VideoInfo;
import com.soldalix.live.module.livesdk.play.ILivePlaySDK;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.livesdk.quality.PlayQuality;

public class TCPlaySDK implements ILivePlaySDK
{
    /**
     * Passed to each inner player, so callbacks are keyed the same whichever player is active.
     */
    private final String mTag;
    private View mVideoView;
    private RenderMode mRenderMode;
    private Float mAutoRenderMode;
    private boolean mIsEnableHardwareDecode;
    private boolean mLoop;
    private boolean mMute;
    private boolean mAccMode;
    /**
     * Starting from an empty string lets setUrl compare without a null check; a null or empty
     * first URL counts as unchanged and is not forwarded.
     */
    private String mUrl = "";
    private IPlaySDK mPlaySDK;

    public TCPlaySDK(String tag)
    {
        super();
        mTag = (tag == null ? toString() : tag);
        // The live player is the default until a URL chooses otherwise.
        mPlaySDK = new TCLivePlaySDK(mTag);
    }

    @Override
    public void init(View view)
    {
        mVideoView = view;
        mPlaySDK.init(view);
    }

    @Override
    public void setRenderMode(RenderMode renderMode)
    {
        mRenderMode = renderMode;
        mPlaySDK.setRenderMode(renderMode);
    }

    @Override
    public void setAutoRenderMode(Float auto)
    {
        mAutoRenderMode = auto;
        mPlaySDK.setAutoRenderMode(auto);
    }

    @Override
    public void setEnableHardwareDecode(boolean enable)
    {
        mIsEnableHardwareDecode = enable;
        mPlaySDK.setEnableHardwareDecode(enable);
    }

    @Override
    public void setLoop(boolean loop)
    {
        mLoop = loop;
        mPlaySDK.setLoop(loop);
    }

    @Override
    public void setMute(boolean mute)
    {
        mMute = mute;
        mPlaySDK.setMute(mute);
    }

    @Override
    public void setAccMode(boolean acc)
    {
        mAccMode = acc;
        // Only players implementing ILivePlaySDK take the acceleration setting; for any other
        // player it is just stored for a later swap.
        if (mPlaySDK instanceof ILivePlaySDK)
            ((ILivePlaySDK) mPlaySDK).setAccMode(acc);
    }

    @Override
    public void setUrl(String url)
    {
        if (url == null)
            url = "";

        // Repeating the current URL returns before forwarding, so the inner player's setUrl is not
        // run again.
        if (mUrl.equals(url))
            return;

        mUrl = url;

        // An empty URL never swaps players; it is only forwarded to the current one.
        if (!TextUtils.isEmpty(mUrl))
        {
            // 直播流地址用直播播放器，其余用点播播放器
            final IPlaySDK playSDK;
            // Same rule as the live player's stream typing: rtmp, or http/https containing .flv,
            // goes to the live player.
            if (mUrl.startsWith("rtmp://") || (mUrl.startsWith("http://") || mUrl.startsWith("https://")) && mUrl.contains(".flv"))
            {
                playSDK = new TCLivePlaySDK(mTag);
            } else
            {
                playSDK = new TCVodPlaySDK(mTag);
            }

            // A candidate of the current class is discarded, so moving between URLs of the same
            // kind keeps the existing player, its view binding and its state.
            if (mPlaySDK.getClass() != playSDK.getClass())
            {
                mPlaySDK.destroy();
                mPlaySDK = playSDK;
                updatePlaySDK();
            }
        }

        // Forwarded after any swap, so the new player receives the URL with the stored settings
        // already applied.
        mPlaySDK.setUrl(url);
    }

    private void updatePlaySDK()
    {
        // init runs first because the live player's setters use the TXLivePlayer created there;
        // each call also re-stores the same field value.
        init(mVideoView);
        setRenderMode(mRenderMode);
        setAutoRenderMode(mAutoRenderMode);
        setEnableHardwareDecode(mIsEnableHardwareDecode);
        setLoop(mLoop);
        setMute(mMute);
        setAccMode(mAccMode);
    }

    @Override
    public void startPlay()
    {
        mPlaySDK.startPlay();
    }

    @Override
    public void pause()
    {
        mPlaySDK.pause();
    }

    @Override
    public void resume()
    {
        mPlaySDK.resume();
    }

    @Override
    public void stopPlay()
    {
        mPlaySDK.stopPlay();
    }

    @Override
    public void performPlayPause()
    {
        mPlaySDK.performPlayPause();
    }

    @Override
    public void retryPlay(long delay)
    {
        mPlaySDK.retryPlay(delay);
    }

    @Override
    public void clearLastFrame()
    {
        mPlaySDK.clearLastFrame();
    }

    @Override
    public void seek(long time)
    {
        mPlaySDK.seek(time);
    }

    @Override
    public void seekFix(long time)
    {
        mPlaySDK.seekFix(time);
    }

    @Override
    public long getTotalDuration()
    {
        return mPlaySDK.getTotalDuration();
    }

    @Override
    public long getProgressDuration()
    {
        return mPlaySDK.getProgressDuration();
    }

    @Override
    public VideoInfo getVideoInfo()
    {
        return mPlaySDK.getVideoInfo();
    }

    @Override
    public PlayState getPlayState()
    {
        return mPlaySDK.getPlayState();
    }

    @Override
    public PlayQuality getPlayQuality()
    {
        return mPlaySDK.getPlayQuality();
    }

    @Override
    public String getTag()
    {
        return mTag;
    }

    @Override
    public void destroy()
    {
        mPlaySDK.destroy();
    }
}
