// Stand-in for com.sd.libcore.utils.FActivityStack: the created, not yet destroyed activities, in order.
package com.sd.libcore.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FActivityStack
{
    private static FActivityStack sInstance;

    private final List<Activity> mActivityHolder = new ArrayList<>();

    public static synchronized FActivityStack getInstance()
    {
        if (sInstance == null)
            sInstance = new FActivityStack();
        return sInstance;
    }

    public void setDebug(boolean debug)
    {
    }

    public synchronized void addActivity(Activity activity)
    {
        if (activity != null && !mActivityHolder.contains(activity))
            mActivityHolder.add(activity);
    }

    public synchronized void removeActivity(Activity activity)
    {
        mActivityHolder.remove(activity);
    }

    public synchronized Activity getLastActivity()
    {
        return mActivityHolder.isEmpty() ? null : mActivityHolder.get(mActivityHolder.size() - 1);
    }

    public synchronized boolean containsActivity(Class<? extends Activity> clazz)
    {
        for (Activity item : mActivityHolder)
        {
            if (item.getClass() == clazz)
                return true;
        }
        return false;
    }

    public synchronized void finishActivity(Class<? extends Activity> clazz)
    {
        for (Activity item : new ArrayList<>(mActivityHolder))
        {
            if (item.getClass() == clazz)
                item.finish();
        }
    }

    public synchronized void finishAllActivity()
    {
        for (Activity item : new ArrayList<>(mActivityHolder))
            item.finish();
    }
}
