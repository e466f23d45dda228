// Stand-in for com.sd.libcore.app.FApplication: an Application that runs onCreateMainProcess in the app's main process.
package com.sd.libcore.app;

import android.app.Application;
import android.os.Build;

public abstract class FApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        if (isMainProcess())
            onCreateMainProcess();
    }

    private boolean isMainProcess()
    {
        if (Build.VERSION.SDK_INT < 28)
            return true;
        final String name = Application.getProcessName();
        return name == null || name.equals(getPackageName());
    }

    protected abstract void onCreateMainProcess();
}
