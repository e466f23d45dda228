// Stand-in for com.sd.lib.pgclipper.point: a point of an FClipProgressBar at a progress.
package com.sd.lib.pgclipper.point;

public class ClipPoint
{
    private final int mProgress;
    private boolean mSticky;

    public ClipPoint(int progress)
    {
        mProgress = progress;
    }

    public int getProgress()
    {
        return mProgress;
    }

    public boolean isSticky()
    {
        return mSticky;
    }

    /**
     * A sticky point stays when the progress goes back before it.
     */
    public void setSticky(boolean sticky)
    {
        mSticky = sticky;
    }
}
