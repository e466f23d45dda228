/*
 * Checks runtime permissions and asks a Fragment to request missing ones. Below API 23 permissions
 * are granted at install, so both checks pass there.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        final List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns true when nothing needs asking. Otherwise it requests the whole array, not only the
     * denied entries, and returns false. The outcome arrives later in the fragment's
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean requestPermissionsIfNeeded(Context context, Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23 && getDeniedPermissions(context, permissions).size() > 0) {
            fragment.requestPermissions(permissions, requestCode);
            return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
