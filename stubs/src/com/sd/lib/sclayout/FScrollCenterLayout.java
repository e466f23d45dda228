// Stand-in for com.sd.lib.sclayout.FScrollCenterLayout: a horizontal scroll that brings a child to its centre.
package com.sd.lib.sclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class FScrollCenterLayout extends HorizontalScrollView
{
    public FScrollCenterLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void focusTo(View view)
    {
        int left = 0;
        View item = view;
        while (item != null && item != this)
        {
            left += item.getLeft();
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        smoothScrollTo(left + view.getWidth() / 2 - getWidth() / 2, 0);
    }
}
