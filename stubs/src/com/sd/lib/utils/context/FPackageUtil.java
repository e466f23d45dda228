// Stand-in for com.sd.lib.utils.context.FPackageUtil: the app's package info and foreground state.
package com.sd.lib.utils.context;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sd.lib.context.FContext;

import java.util.List;

public class FPackageUtil
{
    public static PackageInfo getPackageInfo()
    {
        final Context context = FContext.get();
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    public static boolean isAppBackground()
    {
        final Context context = FContext.get();
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list == null)
            return true;
        for (ActivityManager.RunningAppProcessInfo item : list)
        {
            if (context.getPackageName().equals(item.processName))
                return item.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return true;
    }
}
