// Stand-in for com.sd.lib.looper.impl.FSimpleTimeoutLooper: an FSimpleLooper that stops, and runs the timeout runnable, when the timeout passes.
package com.sd.lib.looper.impl;

public class FSimpleTimeoutLooper extends FSimpleLooper
{
    private long mTimeout;
    private long mStartTime;
    private Runnable mTimeoutRunnable;

    public void setTimeout(long timeout)
    {
        mTimeout = timeout;
    }

    public void setTimeoutRunnable(Runnable runnable)
    {
        mTimeoutRunnable = runnable;
    }

    @Override
    public synchronized void start(Runnable runnable)
    {
        mStartTime = System.currentTimeMillis();
        super.start(runnable);
    }

    @Override
    protected void onLoop(Runnable runnable)
    {
        if (mTimeout > 0 && System.currentTimeMillis() - mStartTime >= mTimeout)
        {
            stop();
            if (mTimeoutRunnable != null)
                mTimeoutRunnable.run();
            return;
        }
        super.onLoop(runnable);
    }
}
