/*
 * Plays background music through the TXLivePusher and keeps an Idle, Playing or Paused state.
 * startPlay, pause and resume call the pusher and move the state only when it reports success,
 * while stopPlay always returns to Idle. A BGM listener registered in the constructor records
 * progress. On completion it posts a switch to Idle and a finish notice to the main thread. State
 * changes go to a tagged proxy built per call, while start and finish go through a lazily built
 * proxy wrapped so its calls run on the main thread.
 */
package com.soldalix.live.module.livesdk.tencent.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldalix.live.module.livesdk.push.IPushMusic;
import com.soldalix.live.module.log.PushSDKLogger;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.tencent.rtmp.TXLivePusher;

class TCPushMusic implements IPushMusic
{
    private final String mTag;

    /**
     * Built on first use by getPlayCallback and reused afterwards.
     */
    private PlayCallback mPlayCallback;
    private String mPath;
    private final TXLivePusher mPusher;

    private PlayState mPlayState = PlayState.Idle;

    /**
     * Position and total are written by the BGM listener in the pusher's units and are not cleared
     * when playback stops.
     */
    private long mPosition;
    private long mTotal;

    public TCPushMusic(String tag, TXLivePusher pusher)
    {
        if (pusher == null)
            throw new IllegalArgumentException();

        mTag = tag;
        mPusher = pusher;
        // Set up front so the first track's start, progress and completion reach this object.
        mPusher.setBGMNofify(mOnBGMNotify);
    }

    private PlayCallback getPlayCallback()
    {
        if (mPlayCallback == null)
        {
            final PlayCallback callback = new FStream.ProxyBuilder()
                    .setTag(mTag)
                    .build(PlayCallback.class);

            mPlayCallback = new MainThreadPlayCallback(callback);
        }
        return mPlayCallback;
    }

    private PlayStateChangeCallback getPlayStateChangeCallback()
    {
        return new FStream.ProxyBuilder()
                .setTag(mTag)
                .build(PlayStateChangeCallback.class);
    }

    @Override
    public void setPath(String path)
    {
        mPath = path;
        FLogger.get(PushSDKLogger.class).info("Music setPath:" + path);
    }

    @Override
    public void setVolume(int volume)
    {
        // 50 maps to 1.0, so 25 gives 0.5 and 100 gives 2.0.
        final float realVolume = volume / 50.0f;
        mPusher.setBGMVolume(realVolume);
        FLogger.get(PushSDKLogger.class).info("Music setVolume:" + volume + "," + realVolume);
    }

    @Override
    public void startPlay()
    {
        if (mPlayState == PlayState.Idle)
        {
            // Without a path there is nothing to play, so the state stays Idle and nothing is
            // reported.
            if (TextUtils.isEmpty(mPath))
                return;

            final boolean result = mPusher.playBGM(mPath);

            FLogger.get(PushSDKLogger.class).info("Music startPlay result:" + result);
            // A false result from the pusher leaves the state Idle, so a later call can retry.
            if (result)
                setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void pause()
    {
        if (mPlayState == PlayState.Playing)
        {
            final boolean result = mPusher.pauseBGM();

            FLogger.get(PushSDKLogger.class).info("Music pause result:" + result);
            if (result)
                setPlayState(PlayState.Paused);
        }
    }

    @Override
    public void resume()
    {
        if (mPlayState == PlayState.Paused)
        {
            final boolean result = mPusher.resumeBGM();

            FLogger.get(PushSDKLogger.class).info("Music resume result:" + result);
            if (result)
                setPlayState(PlayState.Playing);
        }
    }

    @Override
    public void stopPlay()
    {
        if (mPlayState != PlayState.Idle)
        {
            final boolean result = mPusher.stopBGM();
            FLogger.get(PushSDKLogger.class).info("Music stopPlay result:" + result);

            // Moves to Idle whatever stopBGM returns, so a failed stop still resets the state.
            setPlayState(PlayState.Idle);
        }
    }

    @Override
    public void performPlayPause()
    {
        FLogger.get(PushSDKLogger.class).info("Music performPlayPause");

        // Toggles by state: Idle starts, Paused resumes, Playing pauses.
        if (mPlayState == PlayState.Idle)
            startPlay();
        else if (mPlayState == PlayState.Paused)
            resume();
        else if (mPlayState == PlayState.Playing)
            pause();
    }

    @Override
    public long getPosition()
    {
        return mPosition;
    }

    @Override
    public long getTotal()
    {
        return mTotal;
    }

    @Override
    public PlayState getPlayState()
    {
        return mPlayState;
    }

    /**
     * Listeners are told only on a real change, and before the log line.
     */
    private void setPlayState(PlayState playState)
    {
        if (mPlayState != playState)
        {
            mPlayState = playState;
            getPlayStateChangeCallback().onPlayStateChanged(mPlayState);
            FLogger.get(PushSDKLogger.class).info("Music setPlayState:" + mPlayState);
        }
    }

    private final TXLivePusher.OnBGMNotify mOnBGMNotify = new TXLivePusher.OnBGMNotify()
    {
        @Override
        public void onBGMStart()
        {
            FLogger.get(PushSDKLogger.class).info("Music onBGMStart");
            getPlayCallback().onMusicStart();
        }

        @Override
        public void onBGMProgress(long progress, long duration)
        {
            // Only cached here; no notification is sent for progress.
            mPosition = progress;
            mTotal = duration;
        }

        @Override
        public void onBGMComplete(int errCode)
        {
            FLogger.get(PushSDKLogger.class).info("Music onBGMComplete");
            // The state listeners touch views, and this may arrive off the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The state turns Idle before the finish notice, so a finish listener already
                    // reads Idle and may call startPlay again.
                    setPlayState(PlayState.Idle);
                    getPlayCallback().onMusicFinish();
                }
            });
        }
    };

    /**
     * Wraps the tagged proxy so onMusicStart and onMusicFinish reach listeners on the main thread.
     */
    static final class MainThreadPlayCallback implements PlayCallback
    {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final PlayCallback mCallback;

        public MainThreadPlayCallback(PlayCallback callback)
        {
            if (callback == null)
                throw new IllegalArgumentException();

            mCallback = callback;
        }

        private void runOnMainThread(Runnable runnable)
        {
            // On the main thread the call runs at once; from any other thread it is queued and
            // runs later.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                runnable.run();
            } else
            {
                mHandler.post(runnable);
            }
        }

        @Override
        public void onMusicStart()
        {
            runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onMusicStart();
                }
            });
        }

        @Override
        public void onMusicFinish()
        {
            runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mCallback.onMusicFinish();
                }
            });
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls)
        {
            // Passes the inner proxy's tag through so the wrapper is identified the same way.
            return mCallback.getTagForStream(cls);
        }
    }
}
