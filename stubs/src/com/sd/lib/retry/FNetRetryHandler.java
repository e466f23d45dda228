// Stand-in for com.sd.lib.retry.FNetRetryHandler: an FRetryHandler whose tries wait for a network connection.
package com.sd.lib.retry;

import android.content.Context;

import com.sd.lib.receiver.FNetworkReceiver;

public abstract class FNetRetryHandler extends FRetryHandler
{
    private final Context mContext;
    private boolean mIsWaitingNetwork;

    private final FNetworkReceiver mNetworkReceiver = new FNetworkReceiver()
    {
        @Override
        protected void onNetworkChanged(int type)
        {
            if (type != TYPE_NONE && mIsWaitingNetwork)
            {
                stopWaitingNetwork();
                retry(0);
            }
        }
    };

    public FNetRetryHandler(Context context, int maxRetryCount)
    {
        super(maxRetryCount);
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected final void onRetry()
    {
        if (FNetworkReceiver.isNetworkConnected(mContext))
        {
            onRetryImpl();
        } else if (!mIsWaitingNetwork)
        {
            mIsWaitingNetwork = true;
            mNetworkReceiver.register(mContext);
        }
    }

    @Override
    protected void onStateChanged(boolean started)
    {
        super.onStateChanged(started);
        if (!started)
            stopWaitingNetwork();
    }

    private void stopWaitingNetwork()
    {
        if (mIsWaitingNetwork)
        {
            mIsWaitingNetwork = false;
            mNetworkReceiver.unregister(mContext);
        }
    }

    protected abstract void onRetryImpl();
}
