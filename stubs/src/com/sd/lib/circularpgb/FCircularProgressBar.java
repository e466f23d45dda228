// Stand-in for com.sd.lib.circularpgb.FCircularProgressBar: a ring whose arc shows a progress of 0 to 100.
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
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public FCircularProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress)
    {
        progress = Math.max(0, Math.min(100, progress));
        if (mProgress != progress)
        {
            mProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0xFF, 0x4F, 0x86));
        canvas.drawArc(mRect, -90, mProgress * 360f / 100, false, mPaint);
    }
}
