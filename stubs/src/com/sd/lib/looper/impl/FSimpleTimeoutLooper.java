// Stand-in for com.sd.lib.looper.impl.FSimpleTimeoutLooper: an FSimpleLooper that stops by itself and
// runs its timeout runnable when it is still looping after the timeout.
package com.sd.lib.looper.impl;

import android.os.SystemClock;

public class FSimpleTimeoutLooper extends FSimpleLooper
{
    private long mTimeout = 10 * 1000;
    private Runnable mTimeoutRunnable;

    /**
     * In ms.
     */
    public synchronized void setTimeout(long timeout)
    {
        mTimeout = timeout;
    }

    public synchronized void setTimeoutRunnable(Runnable runnable)
    {
        mTimeoutRunnable = runnable;
    }

    @Override
    public synchronized void start(final Runnable runnable)
    {
        if (runnable == null)
        {
            super.start(null);
            return;
        }
        final long end = SystemClock.uptimeMillis() + mTimeout;
        super.start(new Runnable()
        {
            @Override
            public void run()
            {
                if (SystemClock.uptimeMillis() >= end)
                {
                    stop();
                    final Runnable timeoutRunnable = mTimeoutRunnable;
                    if (timeoutRunnable != null)
                        timeoutRunnable.run();
                    return;
                }
                runnable.run();
            }
        });
    }
}
