// Stand-in for com.sd.lib.eventact.ActivityEventManager: the observers of each activity's result and key events, fed by FActivity.
package com.sd.lib.eventact;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.sd.lib.eventact.observer.ActivityKeyEventObserver;
import com.sd.lib.eventact.observer.ActivityResultObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityEventManager
{
    private static ActivityEventManager sInstance;

    private final Map<Activity, List<Object>> mObservers = new WeakHashMap<>();

    public static synchronized ActivityEventManager getInstance()
    {
        if (sInstance == null)
            sInstance = new ActivityEventManager();
        return sInstance;
    }

    public void setDebug(boolean debug)
    {
    }

    public synchronized void register(Activity activity, Object observer)
    {
        if (activity == null || observer == null)
            return;
        List<Object> list = mObservers.get(activity);
        if (list == null)
        {
            list = new ArrayList<>();
            mObservers.put(activity, list);
        }
        if (!list.contains(observer))
            list.add(observer);
    }

    public synchronized void unregister(Object observer)
    {
        for (List<Object> list : mObservers.values())
            list.remove(observer);
    }

    private synchronized List<Object> getObservers(Activity activity)
    {
        final List<Object> list = mObservers.get(activity);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void notifyActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        for (Object item : getObservers(activity))
        {
            if (item instanceof ActivityResultObserver)
                ((ActivityResultObserver) item).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Returns true when an observer consumed the event.
     */
    public boolean notifyDispatchKeyEvent(Activity activity, KeyEvent event)
    {
        for (Object item : getObservers(activity))
        {
            if (item instanceof ActivityKeyEventObserver && ((ActivityKeyEventObserver) item).onActivityDispatchKeyEvent(activity, event))
                return true;
        }
        return false;
    }

    public synchronized void onActivityDestroyed(Activity activity)
    {
        mObservers.remove(activity);
    }
}
