// Stand-in for com.sd.lib.pgclipper.view.FClipProgressBar: a progress bar cut into parts by bounds points, with
// target marks.
package com.sd.lib.pgclipper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sd.lib.pgclipper.point.BoundsPoint;
import com.sd.lib.pgclipper.point.TargetPoint;

import java.util.ArrayList;
import java.util.List;

public class FClipProgressBar extends View
{
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TargetPoint> mTargetPoints = new ArrayList<>();
    private final List<BoundsPoint> mBoundsPoints = new ArrayList<>();
    private int mColorProgress = Color.RED;
    private int mMax = 100;
    private int mProgress;

    public FClipProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setColorProgress(int color)
    {
        mColorProgress = color;
        invalidate();
    }

    public void setMax(int max)
    {
        mMax = max;
        invalidate();
    }

    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int progress)
    {
        mProgress = Math.max(0, Math.min(mMax, progress));
        for (int i = mTargetPoints.size() - 1; i >= 0; i--)
        {
            final TargetPoint point = mTargetPoints.get(i);
            if (!point.isSticky() && point.getProgress() <= mProgress)
                mTargetPoints.remove(i);
        }
        invalidate();
    }

    public void addTargetPoint(TargetPoint point)
    {
        mTargetPoints.add(point);
        invalidate();
    }

    public void removeTargetPoint(int progress)
    {
        for (int i = mTargetPoints.size() - 1; i >= 0; i--)
        {
            if (mTargetPoints.get(i).getProgress() == progress)
                mTargetPoints.remove(i);
        }
        invalidate();
    }

    public void clearTargetPoint()
    {
        mTargetPoints.clear();
        invalidate();
    }

    public void addBoundsPoint(BoundsPoint point)
    {
        mBoundsPoints.add(point);
        invalidate();
    }

    public void removeBoundsPoint(int progress)
    {
        for (int i = mBoundsPoints.size() - 1; i >= 0; i--)
        {
            if (mBoundsPoints.get(i).getProgress() == progress)
                mBoundsPoints.remove(i);
        }
        invalidate();
    }

    public void clearBoundsPoint()
    {
        mBoundsPoints.clear();
        invalidate();
    }

    public BoundsPoint getLastBoundsPoint()
    {
        return mBoundsPoints.isEmpty() ? null : mBoundsPoints.get(mBoundsPoints.size() - 1);
    }

    /**
     * The progress goes back to the last bounds point (0 without one).
     */
    public void synchronizeProgressToLastBoundsPoint()
    {
        final BoundsPoint point = getLastBoundsPoint();
        setProgress(point == null ? 0 : point.getProgress());
    }

    public void updateUI()
    {
        invalidate();
    }

    private float toX(int progress)
    {
        return mMax <= 0 ? 0 : progress * getWidth() / (float) mMax;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mPaint.setColor(mColorProgress);
        canvas.drawRect(0, 0, toX(mProgress), getHeight(), mPaint);
        for (BoundsPoint item : mBoundsPoints)
        {
            mPaint.setColor(item.getBoundColor());
            final float x = toX(item.getProgress());
            canvas.drawRect(x - 2, 0, x, getHeight(), mPaint);
        }
        mPaint.setColor(Color.WHITE);
        for (TargetPoint item : mTargetPoints)
        {
            final float x = toX(item.getProgress());
            canvas.drawRect(x, 0, x + 2, getHeight(), mPaint);
        }
    }
}
