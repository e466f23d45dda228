// Stand-in for com.sd.lib.utils.context.FResUtil: resources of the application context.
package com.sd.lib.utils.context;

import android.content.res.Resources;
import android.util.TypedValue;

import com.sd.lib.context.FContext;

public class FResUtil
{
    public static Resources getResources()
    {
        return FContext.get().getResources();
    }

    public static int dp2px(float dp)
    {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float sp)
    {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth()
    {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight()
    {
        final int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getIdentifierForDrawable(String name)
    {
        return getResources().getIdentifier(name, "drawable", FContext.get().getPackageName());
    }
}
