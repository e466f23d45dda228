// Stand-in for com.sd.lib.sclayout.FScrollCenterLayout: a horizontal scroll view that scrolls a child to its centre.
package com.sd.lib.sclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class FScrollCenterLayout extends HorizontalScrollView
{
    public FScrollCenterLayout(Context context)
    {
        this(context, null);
    }

    public FScrollCenterLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Scrolls so the view (a descendant) is in the middle.
     */
    public void focusTo(final View view)
    {
        if (view == null)
            return;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                int left = view.getLeft();
                View parent = (View) view.getParent();
                while (parent != null && parent != FScrollCenterLayout.this)
                {
                    left += parent.getLeft();
                    parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                }
                smoothScrollTo(left + view.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }
}
