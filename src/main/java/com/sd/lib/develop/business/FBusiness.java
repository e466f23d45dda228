/*
 * Holds a callback of the subclass's type argument T. When none was set, it lazily replaces it
 * with a dynamic proxy of T whose methods do nothing and return default values, so callers can use
 * getCallback() without null checks. The progress helpers go through getCallback() and reach the
 * callback only when it implements FBSProgressCallback.
 */
package com.sd.lib.develop.business;

import com.sd.lib.develop.callback.FBSProgressCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public abstract class FBusiness<T>
{
    private T mCallback;

    public void setCallback(T callback)
    {
        mCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public T getCallback()
    {
        // T is read from the runtime class's generic superclass, so the concrete subclass must
        // directly extend something like FBusiness<MyCallback>. If T is not an interface, nothing
        // is cached, null is returned and this lookup repeats on the next call.
        if (mCallback == null)
        {
            final Type[] superType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
            if (superType == null || superType.length != 1)
                throw new RuntimeException("generic type length must be 1");

            final Class<T> genericClass = (Class<T>) superType[0];
            if (genericClass.isInterface())
            {
                // no callback set: fall back to a do-nothing proxy of the callback interface
                mCallback = (T) Proxy.newProxyInstance(genericClass.getClassLoader(), new Class[]{genericClass}, new InvocationHandler()
                {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                    {
                        final Class<?> returnType = method.getReturnType();
                        // Primitive return types need a non-null boxed default, since a null from
                        // the proxy would fail on unboxing; int falls through to 0.
                        if (returnType.isPrimitive())
                        {
                            if (returnType == boolean.class)
                                return false;
                            if (returnType == long.class)
                                return 0L;
                            if (returnType == float.class)
                                return 0f;
                            if (returnType == double.class)
                                return 0d;
                            if (returnType == char.class)
                                return '\0';
                            if (returnType == byte.class)
                                return (byte) 0;
                            if (returnType == short.class)
                                return (short) 0;
                            if (returnType == void.class)
                                return null;
                            return 0;
                        } else
                        {
                            // Object return types, boxed ones such as Integer included, get null.
                            return null;
                        }
                    }
                });
            }
        }

        return mCallback;
    }

    public void showProgress(String text)
    {
        final T callback = getCallback();
        // The proxy implements only T, so the fallback passes this check only when T itself
        // extends FBSProgressCallback.
        if (callback instanceof FBSProgressCallback)
            ((FBSProgressCallback) callback).onBsShowProgress(text);
    }

    public void hideProgress()
    {
        final T callback = getCallback();
        if (callback instanceof FBSProgressCallback)
            ((FBSProgressCallback) callback).onBsHideProgress();
    }

    public abstract void onDestroy();
}
