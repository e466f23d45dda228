// Part of the com.sd.lib.http stand-in: runs one request off the main thread and reports its
// stages to the callback; exactly one of success, error and cancel reaches it.
package com.sd.lib.http;

import com.sd.lib.http.callback.RequestCallback;
import com.sd.lib.http.impl.HttpRequest;
import com.sd.lib.http.interceptor.IRequestInterceptor;
import com.sd.lib.http.task.FTask;
import com.sd.lib.http.utils.TransmitParam;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

class RequestTask extends FTask implements RequestHandler
{
    private final Request mRequest;
    private final RequestCallback mCallback;
    private final AtomicBoolean mEnded = new AtomicBoolean();

    RequestTask(Request request, RequestCallback callback)
    {
        mRequest = request;
        mCallback = callback != null ? callback : new RequestCallback()
        {
        };
    }

    Request getRequest()
    {
        return mRequest;
    }

    void start()
    {
        mCallback.onPrepare(mRequest);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mCallback.onStart();
            }
        });
        submit();
    }

    @Override
    protected void onRun()
    {
        try
        {
            final IRequestInterceptor interceptor = RequestManager.getInstance().getRequestInterceptor();
            IResponse response = interceptor == null ? null : interceptor.beforeExecute(mRequest);
            if (response == null)
            {
                response = mRequest.doExecute(new HttpRequest.UploadListener()
                {
                    @Override
                    public void onProgress(final TransmitParam param)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!mEnded.get())
                                    mCallback.onProgressUpload(param);
                            }
                        });
                    }
                });
            }
            if (interceptor != null)
            {
                final IResponse after = interceptor.afterExecute(mRequest, response);
                if (after != null)
                    response = after;
            }
            if (response.getCode() < 200 || response.getCode() >= 300)
                throw new IOException("http code " + response.getCode() + " for " + mRequest);
            if (mEnded.get())
                return;
            mCallback.onSuccessBackground(response);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!end())
                        return;
                    mCallback.onSuccessBefore();
                    mCallback.onSuccess();
                    mCallback.onFinish();
                }
            });
        } catch (final Exception e)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!end())
                        return;
                    mCallback.onError(e);
                    mCallback.onFinish();
                }
            });
        }
    }

    @Override
    public void cancel()
    {
        if (mEnded.get())
            return;
        mRequest.cancelHttp();
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!end())
                    return;
                mCallback.onCancel();
                mCallback.onFinish();
            }
        });
    }

    private boolean end()
    {
        if (!mEnded.compareAndSet(false, true))
            return false;
        RequestManager.getInstance().onTaskEnd(this);
        return true;
    }
}
