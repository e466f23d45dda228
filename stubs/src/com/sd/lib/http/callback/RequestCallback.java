// Stand-in for com.sd.lib.http.callback.RequestCallback: the stages of a request. onPrepare runs
// where execute is called, onSuccessBackground on the request thread, the others on the main thread.
package com.sd.lib.http.callback;

import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;
import com.sd.lib.http.utils.TransmitParam;

public abstract class RequestCallback
{
    private IRequest mRequest;

    public void onPrepare(IRequest request)
    {
        mRequest = request;
    }

    public void onStart()
    {
    }

    public void onProgressUpload(TransmitParam param)
    {
    }

    /**
     * Called with the response before onSuccessBefore; an exception thrown here ends in onError.
     */
    public void onSuccessBackground(IResponse response) throws Exception
    {
    }

    public void onSuccessBefore()
    {
    }

    public void onSuccess()
    {
    }

    public void onError(Exception e)
    {
    }

    public void onCancel()
    {
    }

    public void onFinish()
    {
    }

    public final IRequest getRequest()
    {
        return mRequest;
    }
}
