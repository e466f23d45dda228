// Stand-in for com.sd.lib.retry.FNetRetryHandler: a retry handler whose attempts wait for a
// connected network; an attempt made offline runs as soon as the network connects.
package com.sd.lib.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class FNetRetryHandler extends FRetryHandler
{
    private final Context mContext;
    private BroadcastReceiver mNetReceiver;

    public FNetRetryHandler(Context context, int maxRetryCount)
    {
        super(maxRetryCount);
        mContext = context.getApplicationContext();
    }

    @Override
    protected final void onRetry()
    {
        if (isNetworkAvailable())
        {
            onRetryImpl();
            return;
        }

        if (mNetReceiver == null)
        {
            mNetReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if (isNetworkAvailable())
                    {
                        unregisterNetReceiver();
                        if (isStarted())
                            onRetryImpl();
                    }
                }
            };
            mContext.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onStateChanged(boolean isStarted)
    {
        super.onStateChanged(isStarted);
        if (!isStarted)
            unregisterNetReceiver();
    }

    private void unregisterNetReceiver()
    {
        if (mNetReceiver != null)
        {
            mContext.unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
    }

    private boolean isNetworkAvailable()
    {
        final ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected abstract void onRetryImpl();
}
