// Stand-in for com.sd.lib.utils.extend.FScaleFit: scales a size to fit a container keeping its ratio.
package com.sd.lib.utils.extend;

public class FScaleFit
{
    private final Type mType;
    private int mContainerWidth;
    private int mContainerHeight;
    private int mScaledWidth;
    private int mScaledHeight;

    public FScaleFit()
    {
        this(Type.FitMax);
    }

    public FScaleFit(Type type)
    {
        mType = type;
    }

    public void setContainer(int width, int height)
    {
        mContainerWidth = width;
        mContainerHeight = height;
    }

    public void scale(int width, int height)
    {
        mScaledWidth = 0;
        mScaledHeight = 0;
        if (width <= 0 || height <= 0 || mContainerWidth <= 0 || mContainerHeight <= 0)
            return;
        final float scaleX = (float) mContainerWidth / width;
        final float scaleY = (float) mContainerHeight / height;
        final float scale;
        switch (mType)
        {
            case FitWidth:
                scale = scaleX;
                break;
            case FitHeight:
                scale = scaleY;
                break;
            default:
                scale = Math.min(scaleX, scaleY);
                break;
        }
        mScaledWidth = (int) (width * scale);
        mScaledHeight = (int) (height * scale);
    }

    public int getScaledWidth()
    {
        return mScaledWidth;
    }

    public int getScaledHeight()
    {
        return mScaledHeight;
    }

    public enum Type
    {
        /** Fits the container's width. */
        FitWidth,
        /** Fits the container's height. */
        FitHeight,
        /** Fits inside the container. */
        FitMax
    }
}
