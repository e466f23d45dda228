// Stand-in for com.sd.lib.blocker.FDurationBlocker: blocks a call that comes within a duration of the last one let through.
package com.sd.lib.blocker;

import android.os.SystemClock;

public class FDurationBlocker
{
    private long mLastTime;

    /**
     * True (blocked) when less than the duration has passed since the last unblocked call.
     */
    public synchronized boolean blockDuration(long duration)
    {
        final long now = SystemClock.elapsedRealtime();
        if (mLastTime != 0 && now - mLastTime < duration)
            return true;
        mLastTime = now;
        return false;
    }
}
