// Stand-in for com.sd.lib.pulltorefresh.FPullToRefreshView: a FrameLayout around a content view; a pull past the threshold at the top or bottom starts refreshing.
package com.sd.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FPullToRefreshView extends FrameLayout implements PullToRefreshView
{
    private Mode mMode = Mode.PULL_BOTH;
    private OnRefreshCallback mOnRefreshCallback;
    private PullCondition mPullCondition;
    private boolean mIsRefreshing;

    private float mDownY;
    private float mPullDistance;
    private final int mThreshold;

    public FPullToRefreshView(Context context)
    {
        this(context, null);
    }

    public FPullToRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mThreshold = (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void setMode(Mode mode)
    {
        if (mode != null)
            mMode = mode;
    }

    @Override
    public Mode getMode()
    {
        return mMode;
    }

    @Override
    public void setOnRefreshCallback(OnRefreshCallback callback)
    {
        mOnRefreshCallback = callback;
    }

    @Override
    public void setPullCondition(PullCondition condition)
    {
        mPullCondition = condition;
    }

    @Override
    public boolean isRefreshing()
    {
        return mIsRefreshing;
    }

    @Override
    public void stopRefreshing()
    {
        mIsRefreshing = false;
        setContentTranslation(0);
    }

    private void startRefreshing(boolean header)
    {
        if (mIsRefreshing)
            return;
        mIsRefreshing = true;
        if (mOnRefreshCallback != null)
        {
            if (header)
                mOnRefreshCallback.onRefreshingFromHeader(this);
            else
                mOnRefreshCallback.onRefreshingFromFooter(this);
        }
    }

    private View getContentView()
    {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setContentTranslation(float value)
    {
        final View content = getContentView();
        if (content != null)
            content.setTranslationY(value);
    }

    private boolean canPullFromHeader()
    {
        if (mMode != Mode.PULL_BOTH && mMode != Mode.PULL_FROM_HEADER)
            return false;
        if (mPullCondition != null && !mPullCondition.canPullFromHeader(this))
            return false;
        final View content = getContentView();
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean canPullFromFooter()
    {
        if (mMode != Mode.PULL_BOTH && mMode != Mode.PULL_FROM_FOOTER)
            return false;
        if (mPullCondition != null && !mPullCondition.canPullFromFooter(this))
            return false;
        final View content = getContentView();
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (mIsRefreshing)
            return false;
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dy = ev.getY() - mDownY;
                if (dy > 0 && canPullFromHeader())
                    return true;
                if (dy < 0 && canPullFromFooter())
                    return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPullDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mPullDistance = event.getY() - mDownY;
                setContentTranslation(mPullDistance / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final float distance = mPullDistance;
                mPullDistance = 0;
                setContentTranslation(0);
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (distance > mThreshold && canPullFromHeader())
                        startRefreshing(true);
                    else if (distance < -mThreshold && canPullFromFooter())
                        startRefreshing(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
