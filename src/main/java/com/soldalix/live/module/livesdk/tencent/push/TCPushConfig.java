/*
 * Caches mic, flash and mirror flags and forwards each change to the TXLivePusher. When the
 * requested value equals the cached one, it skips both the pusher call and the log. The defaults
 * therefore stand for the pusher's starting state, since a setter asked for that same value does
 * nothing.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import com.soldalix.live.module.livesdk.push.IPushConfig;
import com.soldalix.live.module.log.PushSDKLogger;
import com.sd.lib.log.FLogger;
import com.tencent.rtmp.TXLivePusher;

class TCPushConfig implements IPushConfig
{
    private final TXLivePusher mPusher;

    private boolean mIsMicEnable = true;
    private boolean mIsMirror = false;
    private boolean mIsFlashEnable = false;

    public TCPushConfig(TXLivePusher pusher)
    {
        if (pusher == null)
            throw new IllegalArgumentException();

        mPusher = pusher;
    }

    @Override
    public boolean isMicEnable()
    {
        return mIsMicEnable;
    }

    @Override
    public void setMicEnable(boolean enable)
    {
        if (mIsMicEnable != enable)
        {
            // Enabling the mic means unmuting, hence the inverted flag.
            mPusher.setMute(!enable);
            mIsMicEnable = enable;
            FLogger.get(PushSDKLogger.class).info("setMicEnable:" + enable);
        }
    }

    @Override
    public void setMicVolume(int volume)
    {
        // Scales the caller's value so 50 maps to 1.0; for example, 100 gives 2.0 and 0 gives 0.
        final float realVolume = volume / 50f;
        mPusher.setMicVolume(realVolume);
        FLogger.get(PushSDKLogger.class).info("setMicVolume:" + volume + "," + realVolume);
    }

    @Override
    public boolean isFlashEnable()
    {
        return mIsFlashEnable;
    }

    @Override
    public void setFlashEnable(boolean enable)
    {
        if (mIsFlashEnable != enable)
        {
            // The cached flag is updated only after the pusher call, so an exception there leaves
            // it unchanged.
            mPusher.turnOnFlashLight(enable);
            mIsFlashEnable = enable;
            FLogger.get(PushSDKLogger.class).info("setFlashEnable:" + enable);
        }
    }

    @Override
    public boolean isMirror()
    {
        return mIsMirror;
    }

    @Override
    public void setMirror(boolean enable)
    {
        if (mIsMirror != enable)
        {
            mPusher.setMirror(enable);
            mIsMirror = enable;
            FLogger.get(PushSDKLogger.class).info("setMirror:" + enable);
        }
    }
}
