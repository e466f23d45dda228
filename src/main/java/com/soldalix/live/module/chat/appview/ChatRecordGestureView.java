/*
 * Follows a press on a separate record view, reports it through Callback, and is visible only
 * while a press is tracked. On down the callback decides whether tracking starts. Moves report
 * each entry into or exit from the cancel area, which is any point above the record view's top
 * edge. Lift reports either a release over the cancel area or a normal release. cancelGesture ends
 * a tracked press from outside.
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sd.libcore.view.FViewGroup;

/**
 * Follows a press on the record view: shown while recording, a finger moved above the record
 * view is over the cancel area.
 */
public class ChatRecordGestureView extends FViewGroup
{
    private View mRecordView;
    private Callback mCallback;

    private boolean mTracking;
    private boolean mInCancelView;

    public ChatRecordGestureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Hidden until a press starts tracking.
        setVisibility(View.GONE);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setRecordView(View recordView)
    {
        mRecordView = recordView;
        // Replaces any touch listener the record view had before.
        mRecordView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return onTouchRecordView(event);
            }
        });
    }

    private boolean onTouchRecordView(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // With no callback, or when the callback declines, the press is not tracked and
                // false is returned.
                if (mCallback == null || !mCallback.onDownRecordView())
                    return false;
                mTracking = true;
                mInCancelView = false;
                setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking)
                    return false;
                // Event y is relative to the record view, so a negative y means the finger is
                // above its top edge: y = -10 is in the cancel area, y = 5 is not.
                final boolean inCancelView = event.getY() < 0;
                // Only changes are reported, so each crossing fires one enter or leave call, not
                // one per move.
                if (inCancelView != mInCancelView)
                {
                    mInCancelView = inCancelView;
                    if (inCancelView)
                        mCallback.onEnterCancelView();
                    else
                        mCallback.onLeaveCancelView();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTracking)
                    return false;
                // The gesture is ended before the callback runs, so the view is already hidden and
                // untracked inside onUp or onUpCancelView.
                endGesture();
                if (mInCancelView)
                    mCallback.onUpCancelView();
                else
                    mCallback.onUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // cancelGesture reports onCancel only if the press was being tracked.
                cancelGesture();
                return true;
            default:
                // Any other action is consumed only while a press is tracked.
                return mTracking;
        }
    }

    private void endGesture()
    {
        mTracking = false;
        setVisibility(View.GONE);
    }

    /**
     * 取消手势
     */
    public void cancelGesture()
    {
        // Returns at once when no press is tracked, so onCancel is reported at most once per
        // press.
        if (!mTracking)
            return;
        endGesture();
        mCallback.onCancel();
    }

    public interface Callback
    {
        /**
         * @return true-开始跟踪手势
         */
        boolean onDownRecordView();

        void onCancel();

        void onEnterCancelView();

        void onLeaveCancelView();

        void onUpCancelView();

        void onUp();
    }
}
