// Stand-in for com.sd.lib.blur.view.FBlurLayout: a FrameLayout over a tinted layer (no real blur here).
package com.sd.lib.blur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FBlurLayout extends FrameLayout
{
    public FBlurLayout(Context context)
    {
        this(context, null);
    }

    public FBlurLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The radius is ignored in this stub, which draws no blur, unlike the library's FBlurLayout,
     * which blurs by it.
     */
    public void setBlurRadius(int radius)
    {
    }

    public void setBlurColor(int color)
    {
        setBackgroundColor(color);
    }
}
