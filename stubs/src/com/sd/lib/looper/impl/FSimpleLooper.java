// Stand-in for com.sd.lib.looper.impl.FSimpleLooper: an FLooper on the main thread; the first run comes at once.
package com.sd.lib.looper.impl;

import android.os.Handler;
import android.os.Looper;

import com.sd.lib.looper.FLooper;

public class FSimpleLooper implements FLooper
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private long mInterval = 300;
    private Runnable mRunnable;
    private boolean mIsStarted;
    private OnStateChangeCallback mOnStateChangeCallback;

    private final Runnable mLoopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mIsStarted)
                return;
            onLoop(mRunnable);
            if (mIsStarted)
                sHandler.postDelayed(this, mInterval);
        }
    };

    @Override
    public void setInterval(long interval)
    {
        if (interval > 0)
            mInterval = interval;
    }

    @Override
    public synchronized void start(Runnable runnable)
    {
        stop();
        mRunnable = runnable;
        if (runnable == null)
            return;
        setStarted(true);
        sHandler.post(mLoopRunnable);
    }

    protected void onLoop(Runnable runnable)
    {
        runnable.run();
    }

    @Override
    public synchronized void stop()
    {
        sHandler.removeCallbacks(mLoopRunnable);
        setStarted(false);
    }

    @Override
    public boolean isStarted()
    {
        return mIsStarted;
    }

    private void setStarted(boolean started)
    {
        if (mIsStarted == started)
            return;
        mIsStarted = started;
        if (mOnStateChangeCallback != null)
            mOnStateChangeCallback.onStateChanged(started);
    }

    @Override
    public void setOnStateChangeCallback(OnStateChangeCallback callback)
    {
        mOnStateChangeCallback = callback;
    }
}
