// Stand-in for com.sd.lib.eventbus.FEventBus: delivers a posted event to the observers of its class, on the main thread.
package com.sd.lib.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FEventBus
{
    private static FEventBus sDefault;

    private final Map<Class<?>, List<FEventObserver<?>>> mObservers = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized FEventBus getDefault()
    {
        if (sDefault == null)
            sDefault = new FEventBus();
        return sDefault;
    }

    public void setDebug(boolean debug)
    {
    }

    public synchronized void register(FEventObserver<?> observer)
    {
        final Class<?> clazz = observer.getEventClass();
        List<FEventObserver<?>> list = mObservers.get(clazz);
        if (list == null)
        {
            list = new ArrayList<>();
            mObservers.put(clazz, list);
        }
        if (!list.contains(observer))
            list.add(observer);
    }

    public synchronized void unregister(FEventObserver<?> observer)
    {
        final List<FEventObserver<?>> list = mObservers.get(observer.getEventClass());
        if (list != null)
        {
            list.remove(observer);
            if (list.isEmpty())
                mObservers.remove(observer.getEventClass());
        }
    }

    public void post(final Object event)
    {
        if (event == null)
            return;
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            notifyObservers(event);
        } else
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyObservers(event);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyObservers(Object event)
    {
        final List<FEventObserver<?>> copy;
        synchronized (this)
        {
            final List<FEventObserver<?>> list = mObservers.get(event.getClass());
            if (list == null)
                return;
            copy = new ArrayList<>(list);
        }
        for (FEventObserver<?> item : copy)
            ((FEventObserver<Object>) item).onEvent(event);
    }
}
