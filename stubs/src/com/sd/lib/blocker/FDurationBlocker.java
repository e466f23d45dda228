// Stand-in for com.sd.lib.blocker.FDurationBlocker: blocks a call that comes too soon after the last one let through.
package com.sd.lib.blocker;

import android.os.SystemClock;

public class FDurationBlocker
{
    private long mLastTime = -1;

    /**
     * True (blocked) when less than the duration, in ms, has passed since the last call let through.
     */
    public synchronized boolean blockDuration(long duration)
    {
        final long now = SystemClock.uptimeMillis();
        if (mLastTime >= 0 && now - mLastTime < duration)
            return true;
        mLastTime = now;
        return false;
    }
}
