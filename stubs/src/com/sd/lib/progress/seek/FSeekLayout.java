// Stand-in for com.sd.lib.progress.seek.FSeekLayout: a FrameLayout whose progress follows a horizontal drag and
// is shown by the FProgressBar inside it.
package com.sd.lib.progress.seek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sd.lib.progress.core.interceptor.ProgressInterceptor;
import com.sd.lib.progress.pgb.FProgressBar;

public class FSeekLayout extends FrameLayout implements SeekLayout
{
    private int mMax = 100;
    private int mMin;
    private int mProgress;
    private OnProgressChangeCallback mCallback;
    private OnTrackingTouchCallback mTrackingTouchCallback;
    private ProgressInterceptor mProgressInterceptor;
    private boolean mSynchronizeProgress = true;
    private boolean mTouchable = true;

    public FSeekLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setMax(int max)
    {
        mMax = max;
        setProgressInternal(mProgress, false);
        updateProgressBar();
    }

    @Override
    public int getMax()
    {
        return mMax;
    }

    @Override
    public void setMin(int min)
    {
        mMin = min;
        setProgressInternal(mProgress, false);
        updateProgressBar();
    }

    @Override
    public void setProgress(int progress)
    {
        setProgressInternal(progress, false);
    }

    @Override
    public int getProgress()
    {
        return mProgress;
    }

    @Override
    public void setOnProgressChangeCallback(OnProgressChangeCallback callback)
    {
        mCallback = callback;
    }

    public void setOnTrackingTouchCallback(OnTrackingTouchCallback callback)
    {
        mTrackingTouchCallback = callback;
    }

    public void setProgressInterceptor(ProgressInterceptor interceptor)
    {
        mProgressInterceptor = interceptor;
    }

    /**
     * Whether the FProgressBar inside follows the progress.
     */
    public void setSynchronizeProgress(boolean synchronize)
    {
        mSynchronizeProgress = synchronize;
    }

    public void setTouchable(boolean touchable)
    {
        mTouchable = touchable;
    }

    private void setProgressInternal(int progress, boolean fromUser)
    {
        if (mProgressInterceptor != null)
            progress = mProgressInterceptor.interceptProgress(progress);
        progress = Math.max(mMin, Math.min(mMax, progress));
        if (mProgress != progress)
        {
            mProgress = progress;
            updateProgressBar();
            if (mCallback != null)
                mCallback.onProgressChanged(this, progress, fromUser);
        }
    }

    private void updateProgressBar()
    {
        if (!mSynchronizeProgress)
            return;
        final FProgressBar bar = findProgressBar(this);
        if (bar != null)
        {
            bar.setMax(mMax);
            bar.setMin(mMin);
            bar.setProgress(mProgress);
        }
    }

    private static FProgressBar findProgressBar(View view)
    {
        if (view instanceof FProgressBar)
            return (FProgressBar) view;
        if (view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final FProgressBar bar = findProgressBar(group.getChildAt(i));
                if (bar != null)
                    return bar;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!mTouchable)
            return false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mTrackingTouchCallback != null)
                    mTrackingTouchCallback.onStartTrackingTouch(this);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getWidth() > 0)
                {
                    final float percent = Math.max(0, Math.min(1, event.getX() / getWidth()));
                    setProgressInternal(mMin + Math.round(percent * (mMax - mMin)), true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP && mTrackingTouchCallback != null)
                    mTrackingTouchCallback.onStopTrackingTouch(this, false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
