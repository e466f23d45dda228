// Stand-in for com.sd.lib.utils.extend.FDelayRunnable: a Runnable run on the main thread after a delay.
package com.sd.lib.utils.extend;

import android.os.Handler;
import android.os.Looper;

public abstract class FDelayRunnable implements Runnable
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public final void runDelay(long delay)
    {
        removeDelay();
        sHandler.postDelayed(this, delay < 0 ? 0 : delay);
    }

    public final void removeDelay()
    {
        sHandler.removeCallbacks(this);
    }
}
