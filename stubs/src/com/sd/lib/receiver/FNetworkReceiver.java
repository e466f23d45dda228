// Stand-in for com.sd.lib.receiver.FNetworkReceiver: reports the connectivity type (ConnectivityManager.TYPE_*, or TYPE_NONE) when it changes.
package com.sd.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class FNetworkReceiver extends BroadcastReceiver
{
    public static final int TYPE_NONE = -1;

    public static int getNetworkType(Context context)
    {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return TYPE_NONE;
        return info.getType();
    }

    public static boolean isNetworkConnected(Context context)
    {
        return getNetworkType(context) != TYPE_NONE;
    }

    public void register(Context context)
    {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context)
    {
        try
        {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e)
        {
            // not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            onNetworkChanged(getNetworkType(context));
    }

    protected abstract void onNetworkChanged(int type);
}
