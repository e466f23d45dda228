// Stand-in for com.yanzhenjie.permission.checker.StandardChecker: whether all permissions are granted.
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class StandardChecker
{
    /**
     * Only checkSelfPermission is consulted; the library's StandardChecker also consults the
     * app-ops state on newer systems.
     */
    public boolean hasPermission(Context context, String... permissions)
    {
        for (String item : permissions)
        {
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
