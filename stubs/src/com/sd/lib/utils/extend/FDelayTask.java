// Stand-in for com.sd.lib.utils.extend.FDelayTask: runs onRun on the main thread after a delay.
package com.sd.lib.utils.extend;

import android.os.Handler;
import android.os.Looper;

public abstract class FDelayTask
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            FDelayTask.this.run();
        }
    };

    /**
     * Schedules the task, replacing a pending run.
     */
    public final void runDelay(long delay)
    {
        removeDelay();
        sHandler.postDelayed(mRunnable, delay < 0 ? 0 : delay);
    }

    public final void removeDelay()
    {
        sHandler.removeCallbacks(mRunnable);
    }

    private void run()
    {
        onRun();
    }

    protected abstract void onRun();
}
