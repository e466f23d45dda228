// Stand-in for com.opensource.svgaplayer.SVGADrawable (SVGAPlayer, not served): draws the frame
// of its animation that the SVGAImageView has reached, as an arc that closes over the loop.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a pie arc whose sweep grows with the current frame, unlike the library's drawable, which
 * renders the animation's sprites.
 */
public class SVGADrawable extends Drawable
{
    private final SVGAVideoEntity mVideoItem;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem)
    {
        mVideoItem = videoItem;
        mPaint.setColor(0xCCFFC107);
    }

    SVGAVideoEntity getVideoItem()
    {
        return mVideoItem;
    }

    void setCurrentFrame(int frame)
    {
        if (mCurrentFrame != frame)
        {
            mCurrentFrame = frame;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        final float sweep = 360f * (mCurrentFrame + 1) / mVideoItem.getFrames();
        canvas.drawArc(new RectF(getBounds()), -90, sweep, true, mPaint);
    }

    @Override
    public int getIntrinsicWidth()
    {
        return (int) mVideoItem.getVideoSize().getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return (int) mVideoItem.getVideoSize().getHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
