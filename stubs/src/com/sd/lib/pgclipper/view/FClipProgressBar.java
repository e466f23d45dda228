// Stand-in for com.sd.lib.pgclipper.view.FClipProgressBar: a progress bar cut into clips by bounds points, with target marks.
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
import java.util.Iterator;
import java.util.List;

public class FClipProgressBar extends View
{
    private int mMax = 100;
    private int mProgress;
    private final List<BoundsPoint> mBoundsPoints = new ArrayList<>();
    private final List<TargetPoint> mTargetPoints = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColorProgress = Color.WHITE;

    public FClipProgressBar(Context context)
    {
        this(context, null);
    }

    public FClipProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setColorProgress(int color)
    {
        mColorProgress = color;
        updateUI();
    }

    public void setMax(int max)
    {
        mMax = max;
        updateUI();
    }

    public int getProgress()
    {
        return mProgress;
    }

    /**
     * Target points after the progress that are not sticky go.
     */
    public void setProgress(int progress)
    {
        mProgress = Math.max(0, Math.min(progress, mMax));
        final Iterator<TargetPoint> it = mTargetPoints.iterator();
        while (it.hasNext())
        {
            final TargetPoint item = it.next();
            if (!item.isSticky() && item.getProgress() > mProgress)
                it.remove();
        }
        updateUI();
    }

    public void addTargetPoint(TargetPoint point)
    {
        if (point != null)
            mTargetPoints.add(point);
        updateUI();
    }

    public void removeTargetPoint(int progress)
    {
        final Iterator<TargetPoint> it = mTargetPoints.iterator();
        while (it.hasNext())
        {
            if (it.next().getProgress() == progress)
                it.remove();
        }
        updateUI();
    }

    public void clearTargetPoint()
    {
        mTargetPoints.clear();
        updateUI();
    }

    public void addBoundsPoint(BoundsPoint point)
    {
        if (point != null)
            mBoundsPoints.add(point);
        updateUI();
    }

    public void removeBoundsPoint(int progress)
    {
        final Iterator<BoundsPoint> it = mBoundsPoints.iterator();
        while (it.hasNext())
        {
            if (it.next().getProgress() == progress)
                it.remove();
        }
        updateUI();
    }

    public void clearBoundsPoint()
    {
        mBoundsPoints.clear();
        updateUI();
    }

    public BoundsPoint getLastBoundsPoint()
    {
        return mBoundsPoints.isEmpty() ? null : mBoundsPoints.get(mBoundsPoints.size() - 1);
    }

    /**
     * Sets the progress to the last bounds point, or 0 when there is none.
     */
    public void synchronizeProgressToLastBoundsPoint()
    {
        final BoundsPoint last = getLastBoundsPoint();
        setProgress(last == null ? 0 : last.getProgress());
    }

    public void updateUI()
    {
        invalidate();
    }

    private float toX(int progress)
    {
        return mMax <= 0 ? 0 : getWidth() * ((float) progress / mMax);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final int height = getHeight();
        mPaint.setColor(mColorProgress);
        canvas.drawRect(0, 0, toX(mProgress), height, mPaint);
        final float mark = Math.max(2, height / 4f);
        for (TargetPoint item : mTargetPoints)
        {
            mPaint.setColor(Color.WHITE);
            final float x = toX(item.getProgress());
            canvas.drawRect(x - mark / 2, 0, x + mark / 2, height, mPaint);
        }
        for (BoundsPoint item : mBoundsPoints)
        {
            mPaint.setColor(item.getBoundColor());
            final float x = toX(item.getProgress());
            canvas.drawRect(x - mark, 0, x, height, mPaint);
        }
    }
}
