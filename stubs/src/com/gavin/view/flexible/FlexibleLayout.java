// Stand-in for com.gavin.view.flexible.FlexibleLayout (FlexibleLayout library, not served): a
// FrameLayout whose header view grows (scaled from its top) while the content is pulled down, when
// the ready listener allows it, and springs back when released.
package com.gavin.view.flexible;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.gavin.view.flexible.callback.OnReadyPullListener;

public class FlexibleLayout extends FrameLayout
{
    private static final float MAX_SCALE = 1.5f;

    private View mHeader;
    private OnReadyPullListener mReadyListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mPulling;

    public FlexibleLayout(Context context)
    {
        this(context, null);
    }

    public FlexibleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlexibleLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FlexibleLayout setHeader(View header)
    {
        mHeader = header;
        return this;
    }

    public FlexibleLayout setReadyListener(OnReadyPullListener listener)
    {
        mReadyListener = listener;
        return this;
    }

    private boolean isReady()
    {
        return mHeader != null && mReadyListener != null && mReadyListener.isReady();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && isReady())
                {
                    mPulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!mPulling)
            return super.onTouchEvent(ev);

        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                final float dy = Math.max(0, ev.getY() - mDownY);
                final int height = Math.max(1, mHeader.getHeight());
                final float scale = Math.min(MAX_SCALE, 1 + dy / height / 2);
                mHeader.setPivotX(mHeader.getWidth() / 2f);
                mHeader.setPivotY(0);
                mHeader.setScaleX(scale);
                mHeader.setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mHeader.animate().scaleX(1).scaleY(1).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }
}
