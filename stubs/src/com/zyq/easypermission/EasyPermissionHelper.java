// Stand-in for com.zyq.easypermission.EasyPermissionHelper: holds the application context; requests are answered at once, so results passed back here have nothing pending.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sd.lib.context.FContext;

public class EasyPermissionHelper
{
    private static final EasyPermissionHelper sInstance = new EasyPermissionHelper();

    private Context mContext;

    public static EasyPermissionHelper getInstance()
    {
        return sInstance;
    }

    public void init(Application application)
    {
        mContext = application;
    }

    Context getContext()
    {
        return mContext != null ? mContext : FContext.get();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity)
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
