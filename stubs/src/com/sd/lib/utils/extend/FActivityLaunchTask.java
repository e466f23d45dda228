// Stand-in for com.sd.lib.utils.extend.FActivityLaunchTask: keeps the application it was initialised with.
package com.sd.lib.utils.extend;

import android.app.Application;

public class FActivityLaunchTask
{
    private static Application sApplication;

    public static void init(Application application)
    {
        sApplication = application;
    }
}
