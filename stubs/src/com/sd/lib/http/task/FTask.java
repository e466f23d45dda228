// Stand-in for com.sd.lib.http.task.FTask: runs onRun on a background thread; runOnUiThread hands
// work to the main thread.
package com.sd.lib.http.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class FTask
{
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            final Thread thread = new Thread(runnable, "FTask");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(THREAD_FACTORY);
    private static final ExecutorService SEQUENCE = Executors.newSingleThreadExecutor(THREAD_FACTORY);

    private volatile boolean mIsRunning;

    /**
     * Runs alongside the other tasks.
     */
    public void submit()
    {
        submitTo(POOL);
    }

    /**
     * Runs after the tasks submitted in sequence before it.
     */
    public void submitSequence()
    {
        submitTo(SEQUENCE);
    }

    private void submitTo(ExecutorService executor)
    {
        mIsRunning = true;
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onRun();
                } finally
                {
                    mIsRunning = false;
                }
            }
        });
    }

    /**
     * True from submit until onRun has returned.
     */
    public boolean isRunning()
    {
        return mIsRunning;
    }

    protected abstract void onRun();

    public static void runOnUiThread(Runnable runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }
}
