// Stand-in for com.zyq.easypermission.EasyPermissionHelper: holds the application context and the resumed activity; the
// system's answer to a request, passed back here, reaches the request's result.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sd.lib.context.FContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyPermissionHelper
{
    private static final EasyPermissionHelper sInstance = new EasyPermissionHelper();

    private Context mContext;
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    final Map<Integer, EasyPermission> mPending = new HashMap<>();

    public static EasyPermissionHelper getInstance()
    {
        return sInstance;
    }

    public void init(Application application)
    {
        mContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                mActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
                if (mActivity.get() == activity)
                    mActivity = new WeakReference<>(null);
            }
        });
    }

    Context getContext()
    {
        return mContext != null ? mContext : FContext.get();
    }

    Activity getActivity()
    {
        return mActivity.get();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity)
    {
        final EasyPermission request = mPending.remove(requestCode);
        if (request == null)
            return;
        // empty arrays: the request was cancelled (another was pending), none of its permissions is granted
        if (permissions.length == 0)
            permissions = request.mPerms;
        final List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++)
        {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permissions[i]);
        }
        request.answer(denied);
    }

    /**
     * Empty here, so nothing follows a return from the settings page; the library uses this call
     * to re-check the permissions once the user comes back from the app's details screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
