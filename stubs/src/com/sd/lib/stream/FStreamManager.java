// Stand-in for com.sd.lib.stream.FStreamManager: the registry behind FStream proxies.
package com.sd.lib.stream;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class FStreamManager
{
    private static final FStreamManager INSTANCE = new FStreamManager();

    private final Map<Class<? extends FStream>, Set<FStream>> mMapStream = new HashMap<>();
    private final Map<Class<? extends FStream>, Class<? extends FStream>> mMapDefaultClass = new HashMap<>();
    private final Map<Class<? extends FStream>, FStream> mMapDefaultInstance = new HashMap<>();
    private final Map<Activity, List<FStream>> mMapActivityStream = new WeakHashMap<>();
    private final Set<Application> mCallbackApplications = Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());
    private boolean mIsDebug;

    private FStreamManager()
    {
    }

    public static FStreamManager getInstance()
    {
        return INSTANCE;
    }

    public void setDebug(boolean debug)
    {
        mIsDebug = debug;
    }

    /**
     * Registers the stream for every stream interface it implements.
     */
    public synchronized void register(FStream stream)
    {
        if (stream == null)
            return;
        for (Class<? extends FStream> item : getStreamInterfaces(stream.getClass()))
        {
            Set<FStream> holder = mMapStream.get(item);
            if (holder == null)
            {
                holder = new LinkedHashSet<>();
                mMapStream.put(item, holder);
            }
            if (holder.add(stream) && mIsDebug)
                Log.i(FStreamManager.class.getSimpleName(), "register " + item.getName() + " " + stream);
        }
    }

    public synchronized void unregister(FStream stream)
    {
        if (stream == null)
            return;
        for (Class<? extends FStream> item : getStreamInterfaces(stream.getClass()))
        {
            final Set<FStream> holder = mMapStream.get(item);
            if (holder != null && holder.remove(stream) && holder.isEmpty())
                mMapStream.remove(item);
        }
    }

    /**
     * Registers the stream for as long as the target lives: an Activity until it is destroyed, a
     * View while it is attached to a window.
     */
    public synchronized boolean bindStream(final FStream stream, Object target)
    {
        if (stream == null || target == null)
            return false;

        if (target instanceof Activity)
        {
            final Activity activity = (Activity) target;
            if (activity.isFinishing())
                return false;
            registerActivityCallback(activity.getApplication());
            List<FStream> list = mMapActivityStream.get(activity);
            if (list == null)
            {
                list = new ArrayList<>();
                mMapActivityStream.put(activity, list);
            }
            if (!list.contains(stream))
                list.add(stream);
            register(stream);
            return true;
        } else if (target instanceof View)
        {
            final View view = (View) target;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(View v)
                {
                    register(stream);
                }

                @Override
                public void onViewDetachedFromWindow(View v)
                {
                    unregister(stream);
                }
            });
            if (view.isAttachedToWindow())
                register(stream);
            return true;
        }
        throw new IllegalArgumentException("target must be an Activity or a View: " + target);
    }

    /**
     * The class is created once, when a proxy of one of its stream interfaces finds no registered stream.
     */
    public synchronized void registerDefaultStream(Class<? extends FStream> clazz)
    {
        for (Class<? extends FStream> item : getStreamInterfaces(clazz))
        {
            mMapDefaultClass.put(item, clazz);
            mMapDefaultInstance.remove(item);
        }
    }

    private void registerActivityCallback(Application application)
    {
        if (application == null || !mCallbackApplications.add(application))
            return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityDestroyed(Activity activity)
            {
                final List<FStream> list;
                synchronized (FStreamManager.this)
                {
                    list = mMapActivityStream.remove(activity);
                }
                if (list != null)
                {
                    for (FStream item : list)
                    {
                        unregister(item);
                    }
                }
            }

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
        });
    }

    private synchronized List<FStream> getStreams(Class<? extends FStream> clazz, Object tag)
    {
        final List<FStream> list = new ArrayList<>();
        final Collection<FStream> holder = mMapStream.get(clazz);
        if (holder != null)
        {
            for (FStream item : holder)
            {
                if (Objects.equals(tag, item.getTagForStream(clazz)))
                    list.add(item);
            }
        }
        return list;
    }

    private synchronized FStream getDefaultStream(Class<? extends FStream> clazz)
    {
        FStream instance = mMapDefaultInstance.get(clazz);
        if (instance == null)
        {
            final Class<? extends FStream> defaultClass = mMapDefaultClass.get(clazz);
            if (defaultClass == null)
                return null;
            try
            {
                instance = defaultClass.newInstance();
            } catch (Exception e)
            {
                throw new RuntimeException("default stream " + defaultClass.getName() + " can not be created", e);
            }
            for (Class<? extends FStream> item : getStreamInterfaces(defaultClass))
            {
                if (mMapDefaultClass.get(item) == defaultClass)
                    mMapDefaultInstance.put(item, instance);
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private static Set<Class<? extends FStream>> getStreamInterfaces(Class<?> clazz)
    {
        final Set<Class<? extends FStream>> set = new LinkedHashSet<>();
        while (clazz != null && clazz != Object.class)
        {
            for (Class<?> item : clazz.getInterfaces())
            {
                if (item != FStream.class && FStream.class.isAssignableFrom(item))
                {
                    set.add((Class<? extends FStream>) item);
                    set.addAll(getStreamInterfaces(item));
                }
            }
            clazz = clazz.getSuperclass();
        }
        return set;
    }

    static final class ProxyInvocationHandler implements InvocationHandler
    {
        private final Class<? extends FStream> mClass;
        private final Object mTag;

        ProxyInvocationHandler(Class<? extends FStream> clazz, Object tag)
        {
            mClass = clazz;
            mTag = tag;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            if (method.getDeclaringClass() == Object.class)
            {
                switch (method.getName())
                {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return mClass.getName() + "@proxy(" + mTag + ")";
                }
            }
            if ("getTagForStream".equals(method.getName()) && method.getParameterTypes().length == 1)
                return mTag;

            List<FStream> streams = getInstance().getStreams(mClass, mTag);
            if (streams.isEmpty())
            {
                final FStream defaultStream = getInstance().getDefaultStream(mClass);
                if (defaultStream != null)
                    streams = java.util.Collections.singletonList(defaultStream);
            }

            Object result = null;
            for (FStream item : streams)
            {
                try
                {
                    final Object itemResult = method.invoke(item, args);
                    if (itemResult != null)
                        result = itemResult;
                } catch (java.lang.reflect.InvocationTargetException e)
                {
                    throw e.getCause();
                }
            }

            final Class<?> returnType = method.getReturnType();
            if (result == null && returnType.isPrimitive() && returnType != void.class)
            {
                if (returnType == boolean.class)
                    return false;
                if (returnType == char.class)
                    return '\0';
                if (returnType == float.class)
                    return 0f;
                if (returnType == double.class)
                    return 0d;
                if (returnType == long.class)
                    return 0L;
                if (returnType == short.class)
                    return (short) 0;
                if (returnType == byte.class)
                    return (byte) 0;
                return 0;
            }
            return result;
        }
    }
}
