// Stand-in for com.sd.lib.utils.FViewUtil: small view helpers.
package com.sd.lib.utils;

import android.view.View;

public class FViewUtil
{
    /**
     * Sets the visibility when it differs; returns whether it changed.
     */
    public static boolean setVisibility(View view, int visibility)
    {
        if (view == null || view.getVisibility() == visibility)
            return false;
        view.setVisibility(visibility);
        return true;
    }
}
