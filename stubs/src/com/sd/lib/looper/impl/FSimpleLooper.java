// Stand-in for com.sd.lib.looper.impl.FSimpleLooper: an FLooper on the main thread's Handler.
package com.sd.lib.looper.impl;

import android.os.Handler;
import android.os.Looper;

import com.sd.lib.looper.FLooper;

public class FSimpleLooper implements FLooper
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = 300;
    private Runnable mRunnable;

    @Override
    public synchronized void setInterval(long interval)
    {
        mInterval = interval;
    }

    @Override
    public synchronized void start(Runnable runnable)
    {
        stop();
        mRunnable = runnable;
        if (runnable != null)
            mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    @Override
    public synchronized void stop()
    {
        mHandler.removeCallbacks(mLoopRunnable);
        mRunnable = null;
    }

    private final Runnable mLoopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            final Runnable runnable;
            synchronized (FSimpleLooper.this)
            {
                runnable = mRunnable;
                if (runnable == null)
                    return;
                mHandler.postDelayed(this, mInterval);
            }
            runnable.run();
        }
    };
}
