// Stand-in for com.sd.libcore.utils.SDViewUtil: shows a popup above its anchor view.
package com.sd.libcore.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class SDViewUtil
{
    public static void showPopTop(PopupWindow pop, View anchor, int marginBottom)
    {
        final View content = pop.getContentView();
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        final int y = location[1] - content.getMeasuredHeight() + marginBottom;
        pop.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
