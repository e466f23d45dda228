// Stand-in for com.sd.lib.utils.FHandlerManager: the main handler and one background handler thread.
package com.sd.lib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class FHandlerManager
{
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Handler sBackgroundHandler;

    public static Handler getMainHandler()
    {
        return sMainHandler;
    }

    public static synchronized Handler getBackgroundHandler()
    {
        if (sBackgroundHandler == null)
        {
            final HandlerThread thread = new HandlerThread("FHandlerManager");
            thread.start();
            sBackgroundHandler = new Handler(thread.getLooper());
        }
        return sBackgroundHandler;
    }
}
