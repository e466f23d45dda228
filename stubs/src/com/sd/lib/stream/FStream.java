// Stand-in for com.sd.lib.stream.FStream: an interface whose calls, made on a proxy, reach every
// registered implementation with the same tag, or else the registered default implementation.
package com.sd.lib.stream;

import java.lang.reflect.Proxy;

public interface FStream
{
    /**
     * The tag this object answers to for the given stream interface; a proxy built with the same tag
     * reaches it.
     */
    Object getTagForStream(Class<? extends FStream> clazz);

    class ProxyBuilder
    {
        private Object mTag;

        public ProxyBuilder setTag(Object tag)
        {
            mTag = tag;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FStream> T build(Class<T> clazz)
        {
            if (clazz == null || !clazz.isInterface())
                throw new IllegalArgumentException("clazz must be an interface");
            if (clazz == FStream.class)
                throw new IllegalArgumentException("clazz must not be FStream itself");
            return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                    new FStreamManager.ProxyInvocationHandler(clazz, mTag));
        }
    }
}
