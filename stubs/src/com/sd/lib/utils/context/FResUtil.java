// Stand-in for com.sd.lib.utils.context.FResUtil: resources of the application context.
package com.sd.lib.utils.context;

import android.content.res.Resources;

import com.sd.lib.context.FContext;

public class FResUtil
{
    public static Resources getResources()
    {
        return FContext.get().getResources();
    }
}
