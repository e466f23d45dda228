// Stand-in for com.sd.lib.pgclipper.point.BoundsPoint: the end of a clip, drawn as a mark in its bound colour.
package com.sd.lib.pgclipper.point;

import android.graphics.Color;

public class BoundsPoint extends ClipPoint
{
    private int mBoundColor = Color.TRANSPARENT;

    public BoundsPoint(int progress)
    {
        super(progress);
    }

    public int getBoundColor()
    {
        return mBoundColor;
    }

    public void setBoundColor(int color)
    {
        mBoundColor = color;
    }
}
