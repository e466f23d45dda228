// Stand-in for com.sd.lib.blur.view.FBlurLayout: a FrameLayout over a tinted layer (no real blur here; the radius is kept).
package com.sd.lib.blur.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FBlurLayout extends FrameLayout
{
    private int mBlurRadius;
    private int mBlurColor = Color.TRANSPARENT;

    public FBlurLayout(Context context)
    {
        this(context, null);
    }

    public FBlurLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setBlurRadius(int radius)
    {
        mBlurRadius = radius;
    }

    public void setBlurColor(int color)
    {
        mBlurColor = color;
        setBackgroundColor(color);
    }
}
