// Stand-in for com.sd.lib.pgclipper.point.BoundsPoint: the end of a clipped part on an FClipProgressBar, drawn
// in its bound colour.
package com.sd.lib.pgclipper.point;

import android.graphics.Color;

public class BoundsPoint
{
    private final int mProgress;
    private int mBoundColor = Color.WHITE;

    public BoundsPoint(int progress)
    {
        mProgress = progress;
    }

    public int getProgress()
    {
        return mProgress;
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
