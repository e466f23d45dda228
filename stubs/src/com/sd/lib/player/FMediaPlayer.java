// Stand-in for com.sd.lib.player.FMediaPlayer: an android.media.MediaPlayer over a data path, with a state and state callbacks.
package com.sd.lib.player;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class FMediaPlayer
{
    private static FMediaPlayer sInstance;

    private MediaPlayer mPlayer;
    private String mDataPath;
    private State mState = State.Idle;
    private final List<OnStateChangeCallback> mCallbacks = new ArrayList<>();

    public static synchronized FMediaPlayer getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FMediaPlayer();
            sInstance.init();
        }
        return sInstance;
    }

    public synchronized void init()
    {
        if (mPlayer != null)
            return;
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                setState(State.Completed);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                setState(State.Error);
                return true;
            }
        });
        setState(State.Idle);
    }

    public String getDataPath()
    {
        return mDataPath;
    }

    /**
     * A new path stops what plays; the next start plays it.
     */
    public void setDataPath(String path)
    {
        if (path != null && path.equals(mDataPath))
            return;
        stop();
        mDataPath = path;
    }

    public boolean isPlaying()
    {
        return mState == State.Playing;
    }

    public void start()
    {
        init();
        if (mState == State.Playing || mDataPath == null)
            return;
        try
        {
            mPlayer.reset();
            mPlayer.setDataSource(mDataPath);
            mPlayer.prepare();
            mPlayer.start();
            setState(State.Playing);
        } catch (Exception e)
        {
            setState(State.Error);
        }
    }

    public void stop()
    {
        if (mState == State.Playing)
        {
            mPlayer.stop();
            setState(State.Stopped);
        }
    }

    public void seekTo(int millis)
    {
        if (mState == State.Playing)
            mPlayer.seekTo(millis);
    }

    /**
     * Stops while playing, else starts.
     */
    public void performPlayStop()
    {
        if (isPlaying())
            stop();
        else
            start();
    }

    public synchronized void release()
    {
        if (mPlayer != null)
        {
            stop();
            mPlayer.release();
            mPlayer = null;
            setState(State.Released);
        }
    }

    public void addOnStateChangeCallback(OnStateChangeCallback callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    public void removeOnStateChangeCallback(OnStateChangeCallback callback)
    {
        mCallbacks.remove(callback);
    }

    private void setState(State state)
    {
        final State old = mState;
        if (old == state)
            return;
        mState = state;
        for (OnStateChangeCallback item : new ArrayList<>(mCallbacks))
            item.onStateChanged(this, old, state);
    }

    public enum State
    {
        Idle,
        Playing,
        Completed,
        Stopped,
        Released,
        Error
    }

    public interface OnStateChangeCallback
    {
        void onStateChanged(FMediaPlayer player, State previous, State current);
    }
}
