// Stand-in for com.sd.lib.utils.extend.FActivityLaunchTask: the app only initialises it; nothing here launches.
package com.sd.lib.utils.extend;

import android.app.Application;

public class FActivityLaunchTask
{
    public static void init(Application application)
    {
    }
}
