// Stand-in for com.sd.lib.holder.proxy.FProxyHolder: holds an interface object; get() never returns null (a do-nothing proxy until one is set).
package com.sd.lib.holder.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FProxyHolder<T>
{
    private final T mProxy;
    private volatile T mObject;

    @SuppressWarnings("unchecked")
    public FProxyHolder(Class<T> clazz)
    {
        mProxy = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler()
        {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                if (method.getDeclaringClass() == Object.class)
                    return method.invoke(this, args);
                final T object = mObject;
                if (object != null)
                    return method.invoke(object, args);
                final Class<?> type = method.getReturnType();
                if (type == boolean.class)
                    return false;
                if (type == long.class)
                    return 0L;
                if (type == float.class)
                    return 0f;
                if (type == double.class)
                    return 0d;
                if (type == int.class || type == short.class || type == byte.class || type == char.class)
                    return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
                return null;
            }
        });
    }

    public void set(T object)
    {
        mObject = object;
    }

    public T get()
    {
        return mProxy;
    }
}
