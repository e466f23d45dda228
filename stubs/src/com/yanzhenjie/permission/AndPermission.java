// Stand-in for com.yanzhenjie.permission.AndPermission: a runtime permission request answered from the current grants (no system dialog here).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * start() reports in this same call: permissions not yet granted go straight to onDenied, where
 * the library first asks the user and reports only what stays denied.
 */
public class AndPermission
{
    public static Options with(Context context)
    {
        return new Options(context);
    }

    /**
     * Denied for good: the system would no longer ask (no rationale to show).
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions)
    {
        if (!(context instanceof Activity))
            return false;
        for (String item : permissions)
        {
            if (!((Activity) context).shouldShowRequestPermissionRationale(item))
                return true;
        }
        return false;
    }

    public static class Options
    {
        private final Context mContext;

        Options(Context context)
        {
            mContext = context;
        }

        public PermissionRequest runtime()
        {
            return new PermissionRequest(mContext);
        }
    }

    public static class PermissionRequest
    {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        PermissionRequest(Context context)
        {
            mContext = context;
        }

        public PermissionRequest permission(String... permissions)
        {
            mPermissions = permissions;
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted)
        {
            mGranted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied)
        {
            mDenied = denied;
            return this;
        }

        public void start()
        {
            final List<String> denied = new ArrayList<>();
            for (String item : mPermissions)
            {
                if (ContextCompat.checkSelfPermission(mContext, item) != PackageManager.PERMISSION_GRANTED)
                    denied.add(item);
            }
            if (denied.isEmpty())
            {
                if (mGranted != null)
                    mGranted.onAction(Arrays.asList(mPermissions));
            } else if (mDenied != null)
            {
                mDenied.onAction(denied);
            }
        }
    }
}
