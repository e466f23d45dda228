// Stand-in for com.sd.lib.pgclipper.point.TargetPoint: a mark on an FClipProgressBar; a sticky one stays when
// the progress passes it.
package com.sd.lib.pgclipper.point;

public class TargetPoint
{
    private final int mProgress;
    private boolean mSticky;

    public TargetPoint(int progress)
    {
        mProgress = progress;
    }

    public int getProgress()
    {
        return mProgress;
    }

    public void setSticky(boolean sticky)
    {
        mSticky = sticky;
    }

    public boolean isSticky()
    {
        return mSticky;
    }
}
