// Stand-in for com.sd.lib.utils.extend.FLoopThread: calls onLoop on a background thread, again after the delay it returns.
package com.sd.lib.utils.extend;

public abstract class FLoopThread
{
    private Thread mThread;

    public synchronized void start()
    {
        if (mThread != null)
            return;
        final Thread thread = new Thread("FLoopThread")
        {
            @Override
            public void run()
            {
                while (!isInterrupted())
                {
                    final long delay = onLoop();
                    try
                    {
                        Thread.sleep(Math.max(delay, 0));
                    } catch (InterruptedException e)
                    {
                        break;
                    }
                }
            }
        };
        mThread = thread;
        thread.start();
    }

    public synchronized void stop()
    {
        if (mThread != null)
        {
            mThread.interrupt();
            mThread = null;
        }
    }

    public synchronized boolean isRunning()
    {
        return mThread != null;
    }

    /**
     * Returns the delay in milliseconds before the next loop.
     */
    protected abstract long onLoop();
}
