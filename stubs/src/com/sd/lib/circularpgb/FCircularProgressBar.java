// Stand-in for com.sd.lib.circularpgb.FCircularProgressBar: a ring filled clockwise up to the progress (0..100).
package com.sd.lib.circularpgb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FCircularProgressBar extends View
{
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public FCircularProgressBar(Context context)
    {
        this(context, null);
    }

    public FCircularProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int progress)
    {
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final float stroke = mPaint.getStrokeWidth();
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
