// Stand-in for com.sd.lib.player.FMediaPlayer: plays a file for its length (AMR frames, 20 ms each) on the main thread and reports each state change.
package com.sd.lib.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FMediaPlayer
{
    private static final int[] AMR_FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    private static FMediaPlayer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private State mState = State.Idle;
    private String mDataPath;
    private long mDuration;
    private long mPosition;
    private long mStartTime;

    public enum State
    {
        Idle,
        Initialized,
        Playing,
        Paused,
        Stopped,
        Completed,
        Released
    }

    public interface OnStateChangeCallback
    {
        void onStateChanged(FMediaPlayer player, State previous, State current);
    }

    public static FMediaPlayer getInstance()
    {
        if (sInstance == null)
            sInstance = new FMediaPlayer();
        return sInstance;
    }

    public void init()
    {
        if (mState == State.Released)
            setState(State.Idle);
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

    public State getState()
    {
        return mState;
    }

    public String getDataPath()
    {
        return mDataPath;
    }

    public void setDataPath(String path)
    {
        if (path != null && path.equals(mDataPath) && mState != State.Idle && mState != State.Released)
            return;
        if (mState == State.Playing)
            stop();
        mHandler.removeCallbacks(mCompleteRunnable);
        mDataPath = path;
        mDuration = readDuration(path);
        mPosition = 0;
        setState(path == null ? State.Idle : State.Initialized);
    }

    public boolean isPlaying()
    {
        return mState == State.Playing;
    }

    public void start()
    {
        if (mDataPath == null || mState == State.Playing || mState == State.Released)
            return;
        if (mState == State.Stopped || mState == State.Completed)
            mPosition = 0;
        mStartTime = SystemClock.uptimeMillis();
        setState(State.Playing);
        mHandler.postDelayed(mCompleteRunnable, Math.max(0, mDuration - mPosition));
    }

    public void pause()
    {
        if (mState != State.Playing)
            return;
        mHandler.removeCallbacks(mCompleteRunnable);
        mPosition += SystemClock.uptimeMillis() - mStartTime;
        setState(State.Paused);
    }

    public void stop()
    {
        if (mState != State.Playing && mState != State.Paused)
            return;
        mHandler.removeCallbacks(mCompleteRunnable);
        mPosition = 0;
        setState(State.Stopped);
    }

    /**
     * Stops when playing, else starts.
     */
    public void performPlayStop()
    {
        if (isPlaying())
            stop();
        else
            start();
    }

    public void seekTo(int millis)
    {
        mPosition = Math.max(0, Math.min(millis, mDuration));
        if (mState == State.Playing)
        {
            mHandler.removeCallbacks(mCompleteRunnable);
            mStartTime = SystemClock.uptimeMillis();
            mHandler.postDelayed(mCompleteRunnable, mDuration - mPosition);
        }
    }

    public void release()
    {
        mHandler.removeCallbacks(mCompleteRunnable);
        mDataPath = null;
        setState(State.Released);
    }

    private final Runnable mCompleteRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mPosition = 0;
            setState(State.Completed);
        }
    };

    private void setState(State state)
    {
        final State previous = mState;
        if (previous == state)
            return;
        mState = state;
        for (OnStateChangeCallback callback : mCallbacks)
        {
            callback.onStateChanged(this, previous, state);
        }
    }

    /**
     * The length of an AMR file, 20 ms a frame; 0 for other files.
     */
    private static long readDuration(String path)
    {
        if (path == null || !new File(path).isFile())
            return 0;
        try (InputStream in = new FileInputStream(path))
        {
            final byte[] header = new byte[6];
            if (in.read(header) != 6 || !"#!AMR\n".equals(new String(header, "US-ASCII")))
                return 0;
            long frames = 0;
            int b;
            while ((b = in.read()) != -1)
            {
                final long size = AMR_FRAME_SIZES[(b >> 3) & 0x0F];
                if (in.skip(size) < size)
                    break;
                frames++;
            }
            return frames * 20;
        } catch (IOException e)
        {
            return 0;
        }
    }
}
