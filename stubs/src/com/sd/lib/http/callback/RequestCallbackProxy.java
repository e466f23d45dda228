// Stand-in for com.sd.lib.http.callback.RequestCallbackProxy: one callback that passes every stage
// on to the given callbacks, in order.
package com.sd.lib.http.callback;

import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;
import com.sd.lib.http.utils.TransmitParam;

/**
 * Each stage loops over the array given to get and skips null entries, so a callback that throws
 * stops the rest. Only onPrepare and onSuccessBackground also call the base method; onPrepare's
 * call keeps the request for getRequest.
 */
public class RequestCallbackProxy extends RequestCallback
{
    private final RequestCallback[] mCallbacks;

    private RequestCallbackProxy(RequestCallback[] callbacks)
    {
        mCallbacks = callbacks;
    }

    public static RequestCallback get(RequestCallback... callbacks)
    {
        return new RequestCallbackProxy(callbacks == null ? new RequestCallback[0] : callbacks);
    }

    @Override
    public void onPrepare(IRequest request)
    {
        super.onPrepare(request);
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onPrepare(request);
        }
    }

    @Override
    public void onStart()
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onStart();
        }
    }

    @Override
    public void onProgressUpload(TransmitParam param)
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onProgressUpload(param);
        }
    }

    @Override
    public void onSuccessBackground(IResponse response) throws Exception
    {
        super.onSuccessBackground(response);
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onSuccessBackground(response);
        }
    }

    @Override
    public void onSuccessBefore()
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onSuccessBefore();
        }
    }

    @Override
    public void onSuccess()
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onSuccess();
        }
    }

    @Override
    public void onError(Exception e)
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onError(e);
        }
    }

    @Override
    public void onCancel()
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onCancel();
        }
    }

    @Override
    public void onFinish()
    {
        for (RequestCallback item : mCallbacks)
        {
            if (item != null)
                item.onFinish();
        }
    }
}
