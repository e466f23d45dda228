// Stand-in for com.sd.lib.pgclipper.point.TargetPoint: a marked progress (such as a minimum length) on an FClipProgressBar.
package com.sd.lib.pgclipper.point;

public class TargetPoint extends ClipPoint
{
    public TargetPoint(int progress)
    {
        super(progress);
    }
}
