// Stand-in for com.sd.libcore.model.SDTaskRunnable: runs onBackground where it is posted, then onMainThread with its result.
package com.sd.libcore.model;

import android.os.Handler;
import android.os.Looper;

public abstract class SDTaskRunnable<T> implements Runnable
{
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void run()
    {
        final T result = onBackground();
        sMainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                onMainThread(result);
            }
        });
    }

    public abstract T onBackground();

    public abstract void onMainThread(T result);
}
