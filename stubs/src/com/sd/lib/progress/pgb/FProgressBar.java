// Stand-in for com.sd.lib.progress.pgb.FProgressBar: a horizontal bar filled from the start progress (or the min) to the progress, in a colour or an image.
package com.sd.lib.progress.pgb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class FProgressBar extends View
{
    private int mMin;
    private int mMax = 100;
    private int mProgress;
    private Integer mStartProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mProgressImage;

    public FProgressBar(Context context)
    {
        this(context, null);
    }

    public FProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setMin(int min)
    {
        mMin = min;
        invalidate();
    }

    public void setMax(int max)
    {
        mMax = max;
        invalidate();
    }

    public int getMax()
    {
        return mMax;
    }

    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int progress)
    {
        mProgress = Math.max(mMin, Math.min(progress, mMax));
        invalidate();
    }

    /**
     * Where the fill starts; null starts it at the min.
     */
    public void setStartProgress(Integer start)
    {
        mStartProgress = start;
        invalidate();
    }

    public void setProgressColor(int color)
    {
        mPaint.setColor(color);
        mProgressImage = null;
        invalidate();
    }

    public void setProgressImage(int resId)
    {
        mProgressImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    private float toX(int progress)
    {
        final int range = mMax - mMin;
        if (range <= 0)
            return 0;
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * ((float) (progress - mMin) / range);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final int start = mStartProgress != null ? mStartProgress : mMin;
        final int left = (int) toX(Math.min(start, mProgress));
        final int right = (int) toX(Math.max(start, mProgress));
        if (right <= left)
            return;
        if (mProgressImage != null)
        {
            mProgressImage.setBounds(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
            mProgressImage.draw(canvas);
        } else
        {
            canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), mPaint);
        }
    }
}
