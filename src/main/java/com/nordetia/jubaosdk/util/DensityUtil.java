/*
 * Converts dp to pixels using the display density, and reads the screen width in pixels.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values, e.g. 3 dp at density 1.5 is 4.5 and
        // becomes 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
