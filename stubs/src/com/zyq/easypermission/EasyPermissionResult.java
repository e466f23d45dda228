// Stand-in for com.zyq.easypermission.EasyPermissionResult: the callbacks of a permission request.
package com.zyq.easypermission;

import java.util.List;

public class EasyPermissionResult
{
    public void onPermissionsAccess(int requestCode)
    {
    }

    public void onPermissionsDismiss(int requestCode, List<String> permissions)
    {
    }

    /**
     * Denied for good; true when the caller has handled it.
     */
    public boolean onDismissAsk(int requestCode, List<String> permissions)
    {
        return false;
    }

    public void openAppDetails()
    {
    }
}
