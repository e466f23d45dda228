// Stand-in for com.sd.lib.retry.FRetryHandler: calls onRetry on the main thread, again on each retry, until stopped or the max count is used up.
package com.sd.lib.retry;

import android.os.Handler;
import android.os.Looper;

public abstract class FRetryHandler
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final int mMaxRetryCount;
    private int mRetryCount;
    private boolean mIsStarted;

    private final Runnable mRetryRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mIsStarted)
                return;
            if (mRetryCount >= mMaxRetryCount)
            {
                stop();
                onRetryMaxCount();
                return;
            }
            mRetryCount++;
            onRetry();
        }
    };

    public FRetryHandler(int maxRetryCount)
    {
        mMaxRetryCount = maxRetryCount;
    }

    /**
     * The number of onRetry calls since start.
     */
    public final int getRetryCount()
    {
        return mRetryCount;
    }

    public final boolean isStarted()
    {
        return mIsStarted;
    }

    /**
     * Starts with a first try at once; does nothing while started.
     */
    public final void start()
    {
        if (mIsStarted)
            return;
        mIsStarted = true;
        mRetryCount = 0;
        onStateChanged(true);
        retry(0);
    }

    /**
     * Schedules the next try after the delay; does nothing when stopped.
     */
    public final void retry(long delay)
    {
        if (!mIsStarted)
            return;
        sHandler.removeCallbacks(mRetryRunnable);
        sHandler.postDelayed(mRetryRunnable, Math.max(delay, 0));
    }

    public final void stop()
    {
        sHandler.removeCallbacks(mRetryRunnable);
        if (mIsStarted)
        {
            mIsStarted = false;
            onStateChanged(false);
        }
    }

    protected void onStateChanged(boolean started)
    {
    }

    protected abstract void onRetry();

    /**
     * Called, after stopping, when a retry is due but the max count is used up.
     */
    protected void onRetryMaxCount()
    {
    }
}
