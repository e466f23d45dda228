/*
 * Base for a beauty setting that holds an integer progress and converts it through
 * getTransformProgress into a value of type T.
 */
package com.soldalix.live.module.livesdk.beauty;

public abstract class BaseBeauty<T>
{
    private int mProgress;

    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int progress)
    {
        // The hook runs only when the value really changes, so setting an equal value again does
        // nothing.
        if (mProgress != progress)
        {
            mProgress = progress;
            onProgressChanged(mProgress);
        }
    }

    protected void onProgressChanged(int progress)
    {
    }

    public abstract T getTransformProgress();
}
