// Stand-in for com.sd.lib.progress.seek.FSeekLayout: a FrameLayout whose progress follows a horizontal drag; its FProgressBar children show it.
package com.sd.lib.progress.seek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sd.lib.progress.core.interceptor.ProgressInterceptor;
import com.sd.lib.progress.pgb.FProgressBar;

public class FSeekLayout extends FrameLayout implements SeekLayout
{
    private int mMin;
    private int mMax = 100;
    private int mProgress;
    private boolean mTouchable = true;
    private boolean mSynchronizeProgress = true;
    private ProgressInterceptor mProgressInterceptor;
    private OnProgressChangeCallback mOnProgressChangeCallback;
    private OnTrackingTouchCallback mOnTrackingTouchCallback;

    public FSeekLayout(Context context)
    {
        this(context, null);
    }

    public FSeekLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMin(int min)
    {
        mMin = min;
        synchronizeProgress();
    }

    public void setMax(int max)
    {
        mMax = max;
        synchronizeProgress();
    }

    @Override
    public int getMax()
    {
        return mMax;
    }

    @Override
    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int progress)
    {
        setProgressInternal(progress, false);
    }

    public void setTouchable(boolean touchable)
    {
        mTouchable = touchable;
    }

    /**
     * Whether the FProgressBar children follow the progress.
     */
    public void setSynchronizeProgress(boolean synchronize)
    {
        mSynchronizeProgress = synchronize;
    }

    public void setProgressInterceptor(ProgressInterceptor interceptor)
    {
        mProgressInterceptor = interceptor;
    }

    public void setOnProgressChangeCallback(OnProgressChangeCallback callback)
    {
        mOnProgressChangeCallback = callback;
    }

    public void setOnTrackingTouchCallback(OnTrackingTouchCallback callback)
    {
        mOnTrackingTouchCallback = callback;
    }

    private void setProgressInternal(int progress, boolean fromUser)
    {
        progress = Math.max(mMin, Math.min(progress, mMax));
        if (mProgressInterceptor != null && mProgressInterceptor.interceptProgress(progress))
            return;
        if (progress == mProgress)
            return;
        mProgress = progress;
        synchronizeProgress();
        if (mOnProgressChangeCallback != null)
            mOnProgressChangeCallback.onProgressChanged(this, progress, fromUser);
    }

    private void synchronizeProgress()
    {
        if (!mSynchronizeProgress)
            return;
        for (int i = 0; i < getChildCount(); i++)
        {
            final View child = getChildAt(i);
            if (child instanceof FProgressBar)
            {
                final FProgressBar bar = (FProgressBar) child;
                bar.setMin(mMin);
                bar.setMax(mMax);
                bar.setProgress(mProgress);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return mTouchable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!mTouchable)
            return super.onTouchEvent(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mOnTrackingTouchCallback != null)
                    mOnTrackingTouchCallback.onStartTrackingTouch(this);
                setProgressInternal(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnTrackingTouchCallback != null)
                    mOnTrackingTouchCallback.onStopTrackingTouch(this, event.getAction() == MotionEvent.ACTION_CANCEL);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int progressAt(float x)
    {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0)
            return mProgress;
        final float percent = Math.max(0, Math.min(1, (x - getPaddingLeft()) / width));
        return mMin + Math.round((mMax - mMin) * percent);
    }
}
