// Stand-in for com.opensource.svgaplayer.utils.SVGARect (SVGAPlayer, not served): a size.
package com.opensource.svgaplayer.utils;

/**
 * Holds only a width and a height; the library's SVGARect also carries x and y.
 */
public class SVGARect
{
    private final double mWidth;
    private final double mHeight;

    public SVGARect(double width, double height)
    {
        mWidth = width;
        mHeight = height;
    }

    public double getWidth()
    {
        return mWidth;
    }

    public double getHeight()
    {
        return mHeight;
    }
}
