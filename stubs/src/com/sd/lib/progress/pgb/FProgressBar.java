// Stand-in for com.sd.lib.progress.pgb.FProgressBar: a horizontal bar filled between a start and the progress.
package com.sd.lib.progress.pgb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FProgressBar extends View
{
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mMin;
    private int mProgress;
    private Integer mStartProgress;
    private int mProgressColor = Color.rgb(0xFF, 0x4F, 0x86);

    public FProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMax(int max)
    {
        mMax = max;
        invalidate();
    }

    public void setMin(int min)
    {
        mMin = min;
        invalidate();
    }

    public void setProgress(int progress)
    {
        mProgress = progress;
        invalidate();
    }

    public void setProgressColor(int color)
    {
        mProgressColor = color;
        invalidate();
    }

    /**
     * The fill takes the colour of a colour drawable.
     */
    public void setProgressImage(int resId)
    {
        final android.graphics.drawable.Drawable drawable = getResources().getDrawable(resId, null);
        if (drawable instanceof android.graphics.drawable.ColorDrawable)
            setProgressColor(((android.graphics.drawable.ColorDrawable) drawable).getColor());
    }

    /**
     * Where the fill starts; null starts it at the minimum.
     */
    public void setStartProgress(Integer startProgress)
    {
        mStartProgress = startProgress;
        invalidate();
    }

    private float toX(int value)
    {
        final int range = mMax - mMin;
        return range <= 0 ? 0 : (value - mMin) * getWidth() / (float) range;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);

        final float start = toX(mStartProgress == null ? mMin : mStartProgress);
        final float end = toX(mProgress);
        mPaint.setColor(mProgressColor);
        canvas.drawRect(Math.min(start, end), 0, Math.max(start, end), getHeight(), mPaint);
    }
}
