// Stand-in for com.sd.lib.utils.extend.FDrawable: a GradientDrawable with a fluent colour, size and corner setup.
package com.sd.lib.utils.extend;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class FDrawable extends GradientDrawable
{
    public FDrawable()
    {
        setShape(RECTANGLE);
    }

    public FDrawable color(int color)
    {
        setColor(color);
        return this;
    }

    public FDrawable size(int size)
    {
        setSize(size, size);
        return this;
    }

    public FDrawable cornerAll(int radius)
    {
        setCornerRadius(radius);
        return this;
    }

    /**
     * Text colours for the normal, selected, pressed and focused states.
     */
    public static ColorStateList getColorStateList(int normal, int selected, int pressed, int focused)
    {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{selected, pressed, focused, normal});
    }
}
