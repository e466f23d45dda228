// Stand-in for com.sd.lib.looper.FLooper: runs a Runnable again and again at an interval.
package com.sd.lib.looper;

public interface FLooper
{
    void setInterval(long interval);

    void start(Runnable runnable);

    void stop();

    boolean isStarted();

    void setOnStateChangeCallback(OnStateChangeCallback callback);

    interface OnStateChangeCallback
    {
        void onStateChanged(boolean started);
    }
}
