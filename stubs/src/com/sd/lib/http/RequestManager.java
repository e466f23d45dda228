// Stand-in for com.sd.lib.http.RequestManager: the settings every request uses and the requests
// that are running.
package com.sd.lib.http;

import android.util.Log;

import com.sd.lib.http.callback.RequestCallback;
import com.sd.lib.http.cookie.ICookieStore;
import com.sd.lib.http.interceptor.IRequestInterceptor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RequestManager
{
    private static final RequestManager INSTANCE = new RequestManager();

    private final Set<RequestTask> mTasks = new LinkedHashSet<>();
    private volatile ICookieStore mCookieStore;
    private volatile IRequestInterceptor mRequestInterceptor;
    private volatile IRequestIdentifierProvider mRequestIdentifierProvider;
    private volatile boolean mIsDebug;

    private RequestManager()
    {
    }

    public static RequestManager getInstance()
    {
        return INSTANCE;
    }

    public void setCookieStore(ICookieStore cookieStore)
    {
        mCookieStore = cookieStore;
    }

    public ICookieStore getCookieStore()
    {
        return mCookieStore;
    }

    public void setRequestInterceptor(IRequestInterceptor requestInterceptor)
    {
        mRequestInterceptor = requestInterceptor;
    }

    IRequestInterceptor getRequestInterceptor()
    {
        return mRequestInterceptor;
    }

    public void setRequestIdentifierProvider(IRequestIdentifierProvider provider)
    {
        mRequestIdentifierProvider = provider;
    }

    public void setDebug(boolean debug)
    {
        mIsDebug = debug;
    }

    /**
     * Cancels the running requests whose tag equals the given one.
     */
    public void cancelTag(String tag)
    {
        final List<RequestTask> list = new ArrayList<>();
        synchronized (this)
        {
            for (RequestTask item : mTasks)
            {
                if (Objects.equals(tag, item.getRequest().getTag()))
                    list.add(item);
            }
        }
        for (RequestTask item : list)
        {
            item.cancel();
        }
    }

    RequestHandler execute(Request request, RequestCallback callback)
    {
        final RequestTask task = new RequestTask(request, callback);
        synchronized (this)
        {
            mTasks.add(task);
        }
        log("execute", request);
        task.start();
        return task;
    }

    synchronized void onTaskEnd(RequestTask task)
    {
        mTasks.remove(task);
        log("end", task.getRequest());
    }

    private void log(String what, IRequest request)
    {
        if (!mIsDebug)
            return;
        final IRequestIdentifierProvider provider = mRequestIdentifierProvider;
        final String identifier = provider == null ? null : provider.provideRequestIdentifier(request);
        Log.i(RequestManager.class.getSimpleName(), what + " " + (identifier != null ? identifier : request));
    }
}
