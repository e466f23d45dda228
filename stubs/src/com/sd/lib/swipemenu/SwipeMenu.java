// Stand-in for com.sd.lib.swipemenu.SwipeMenu: a layout whose content (first child) is dragged sideways; let go
// past a third of the width it is open to that side, otherwise it closes.
package com.sd.lib.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeMenu extends FrameLayout
{
    public enum State
    {
        Close,
        OpenLeft,
        OpenRight
    }

    public enum ScrollState
    {
        Idle,
        Drag
    }

    private State mState = State.Close;
    private ScrollState mScrollState = ScrollState.Idle;
    private float mLastX;
    private OnViewPositionChangeCallback mOnViewPositionChangeCallback;
    private OnScrollStateChangeCallback mOnScrollStateChangeCallback;

    public SwipeMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnViewPositionChangeCallback(OnViewPositionChangeCallback callback)
    {
        mOnViewPositionChangeCallback = callback;
    }

    public void setOnScrollStateChangeCallback(OnScrollStateChangeCallback callback)
    {
        mOnScrollStateChangeCallback = callback;
    }

    public State getState()
    {
        return mState;
    }

    public ScrollState getScrollState()
    {
        return mScrollState;
    }

    /**
     * How far the content is dragged, 0 to 1 of the width.
     */
    public float getScrollPercent()
    {
        final View content = getContent();
        if (content == null || getWidth() <= 0)
            return 0;
        return Math.min(1f, Math.abs(content.getTranslationX()) / getWidth());
    }

    /**
     * Without animation the content goes to its place at once.
     */
    public void setState(State state, boolean anim)
    {
        mState = state;
        final View content = getContent();
        if (content == null)
            return;

        final float x = state == State.OpenLeft ? getWidth() : state == State.OpenRight ? -getWidth() : 0;
        if (anim)
            content.animate().translationX(x).start();
        else
            content.setTranslationX(x);
    }

    private View getContent()
    {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setScrollState(ScrollState state)
    {
        final ScrollState old = mScrollState;
        if (old != state)
        {
            mScrollState = state;
            if (mOnScrollStateChangeCallback != null)
                mOnScrollStateChangeCallback.onScrollStateChanged(this, old, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            mLastX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final View content = getContent();
        if (content == null)
            return super.onTouchEvent(event);

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                final int dx = Math.round(event.getX() - mLastX);
                mLastX = event.getX();
                setScrollState(ScrollState.Drag);
                content.setTranslationX(content.getTranslationX() + dx);
                if (mOnViewPositionChangeCallback != null)
                    mOnViewPositionChangeCallback.onViewPositionChanged(this, dx, 0, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final float offset = content.getTranslationX();
                if (offset > getWidth() / 3f)
                    setState(State.OpenLeft, false);
                else if (offset < -getWidth() / 3f)
                    setState(State.OpenRight, false);
                else
                    setState(State.Close, false);
                setScrollState(ScrollState.Idle);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnViewPositionChangeCallback
    {
        void onViewPositionChanged(SwipeMenu swipeMenu, int dx, int dy, boolean isContentView);
    }

    public interface OnScrollStateChangeCallback
    {
        void onScrollStateChanged(SwipeMenu swipeMenu, ScrollState oldState, ScrollState newState);
    }
}
