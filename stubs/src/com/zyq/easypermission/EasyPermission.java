// Stand-in for com.zyq.easypermission.EasyPermission: a runtime permission request; what is missing is asked of the system from the
// resumed activity, whose onRequestPermissionsResult hands the answer to EasyPermissionHelper.
package com.zyq.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class EasyPermission
{
    private int mRequestCode;
    String[] mPerms = new String[0];
    private PermissionAlertInfo mAlertInfo;
    private EasyPermissionResult mResult;

    public static EasyPermission build()
    {
        return new EasyPermission();
    }

    public boolean hasPermission(String... permissions)
    {
        for (String item : permissions)
        {
            if (ContextCompat.checkSelfPermission(EasyPermissionHelper.getInstance().getContext(), item) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public EasyPermission mRequestCode(int requestCode)
    {
        mRequestCode = requestCode;
        return this;
    }

    public EasyPermission mPerms(String... perms)
    {
        mPerms = perms;
        return this;
    }

    /**
     * The flag is ignored here; in the library, true sends the user to the app's settings page
     * when a permission is denied for good.
     */
    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails)
    {
        return this;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo)
    {
        mAlertInfo = alertInfo;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result)
    {
        mResult = result;
        return this;
    }

    public void requestPermission()
    {
        final List<String> denied = new ArrayList<>();
        for (String item : mPerms)
        {
            if (!hasPermission(item))
                denied.add(item);
        }
        final Activity activity = EasyPermissionHelper.getInstance().getActivity();
        if (denied.isEmpty() || activity == null)
            answer(denied);
        else
        {
            EasyPermissionHelper.getInstance().mPending.put(mRequestCode, this);
            ActivityCompat.requestPermissions(activity, mPerms, mRequestCode);
        }
    }

    void answer(List<String> denied)
    {
        if (mResult == null)
            return;
        if (denied.isEmpty())
            mResult.onPermissionsAccess(mRequestCode);
        else
            mResult.onPermissionsDismiss(mRequestCode, denied);
    }
}
