// Stand-in for com.sd.lib.looper.FLooper: runs a Runnable again and again at an interval.
package com.sd.lib.looper;

public interface FLooper
{
    /**
     * In ms.
     */
    void setInterval(long interval);

    /**
     * Runs the runnable after one interval and then every interval; a second start replaces it.
     */
    void start(Runnable runnable);

    void stop();
}
