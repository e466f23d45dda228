// Stand-in for com.sd.lib.context (the utility library's global application context holder).
package com.sd.lib.context;

import android.content.Context;

public class FContext
{
    private static Context sContext;

    public static synchronized void set(Context context)
    {
        if (context != null)
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get()
    {
        return sContext;
    }
}
