// Stand-in for com.sd.lib.eventbus.FEventObserver: receives the events of its type argument from FEventBus.
package com.sd.lib.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class FEventObserver<T>
{
    private final Class<T> mEventClass;

    @SuppressWarnings("unchecked")
    public FEventObserver()
    {
        final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mEventClass = (Class<T>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    final Class<T> getEventClass()
    {
        return mEventClass;
    }

    public abstract void onEvent(T event);

    public final FEventObserver<T> register()
    {
        FEventBus.getDefault().register(this);
        return this;
    }

    public final FEventObserver<T> unregister()
    {
        FEventBus.getDefault().unregister(this);
        return this;
    }

    /**
     * Observes until the activity is destroyed.
     */
    public final FEventObserver<T> setLifecycle(final Activity activity)
    {
        if (activity == null || activity.isFinishing())
            return this;
        register();
        activity.registerActivityLifecycleCallbacks(new ActivityCallbacks()
        {
            @Override
            public void onActivityDestroyed(Activity a)
            {
                unregister();
                activity.unregisterActivityLifecycleCallbacks(this);
            }
        });
        return this;
    }

    /**
     * Observes while the view is attached to a window.
     */
    public final FEventObserver<T> setLifecycle(View view)
    {
        if (view == null)
            return this;
        if (view.isAttachedToWindow())
            register();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                register();
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                unregister();
            }
        });
        return this;
    }

    private static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
        }
    }
}
