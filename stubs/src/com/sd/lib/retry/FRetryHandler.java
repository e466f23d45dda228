// Stand-in for com.sd.lib.retry.FRetryHandler: runs onRetry() on the main thread until stopped or
// until the maximum count of attempts is used up; start() again begins a new round.
package com.sd.lib.retry;

import android.os.Handler;
import android.os.Looper;

public abstract class FRetryHandler
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mMaxRetryCount;
    private int mRetryCount;
    private boolean mIsStarted;
    private boolean mIsMaxCount;

    private final Runnable mRetryRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mIsStarted)
                return;
            mRetryCount++;
            onRetry();
        }
    };

    public FRetryHandler(int maxRetryCount)
    {
        mMaxRetryCount = maxRetryCount;
    }

    public final boolean isStarted()
    {
        return mIsStarted;
    }

    public final int getRetryCount()
    {
        return mRetryCount;
    }

    /**
     * Starts a round of attempts; ignored while a round is running that has not used up its count.
     */
    public final synchronized void start()
    {
        if (mIsStarted && !mIsMaxCount)
            return;

        mRetryCount = 0;
        mIsMaxCount = false;
        if (!mIsStarted)
        {
            mIsStarted = true;
            onStateChanged(true);
        }
        retry(0);
    }

    /**
     * Schedules the next attempt after the delay, or reports the maximum count when it is used up.
     */
    public final synchronized void retry(long delay)
    {
        if (!mIsStarted)
            return;

        mHandler.removeCallbacks(mRetryRunnable);
        if (mRetryCount >= mMaxRetryCount)
        {
            mIsMaxCount = true;
            onRetryMaxCount();
            return;
        }
        mHandler.postDelayed(mRetryRunnable, Math.max(delay, 0));
    }

    public final synchronized void stop()
    {
        if (!mIsStarted)
            return;

        mIsStarted = false;
        mIsMaxCount = false;
        mHandler.removeCallbacks(mRetryRunnable);
        onStateChanged(false);
    }

    protected void onStateChanged(boolean isStarted)
    {
    }

    protected abstract void onRetry();

    protected void onRetryMaxCount()
    {
    }
}
