// Stand-in for com.sd.libcore.utils.FAppBackgroundListener: tells callbacks when no activity is started any more, and when one starts again.
package com.sd.libcore.utils;

import java.util.ArrayList;
import java.util.List;

public class FAppBackgroundListener
{
    private static FAppBackgroundListener sInstance;

    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mStartedCount;
    private boolean mIsBackground;

    public static synchronized FAppBackgroundListener getInstance()
    {
        if (sInstance == null)
            sInstance = new FAppBackgroundListener();
        return sInstance;
    }

    public synchronized void addCallback(Callback callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    public synchronized void removeCallback(Callback callback)
    {
        mCallbacks.remove(callback);
    }

    public boolean isBackground()
    {
        return mIsBackground;
    }

    /** An activity started. */
    public void onActivityStarted()
    {
        mStartedCount++;
        if (mIsBackground)
        {
            mIsBackground = false;
            for (Callback item : new ArrayList<>(mCallbacks))
                item.onForeground();
        }
    }

    /** An activity stopped. */
    public void onActivityStopped()
    {
        if (mStartedCount > 0)
            mStartedCount--;
        if (mStartedCount == 0 && !mIsBackground)
        {
            mIsBackground = true;
            for (Callback item : new ArrayList<>(mCallbacks))
                item.onBackground();
        }
    }

    public interface Callback
    {
        void onBackground();

        void onForeground();
    }
}
