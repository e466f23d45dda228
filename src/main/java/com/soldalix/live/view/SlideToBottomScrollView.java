/*
 * Scroll view that tells a listener when a downward scroll reaches the end of its content.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 滑动到底部时通知监听
 */
public class SlideToBottomScrollView extends NestedScrollView
{
    private OnScrollToBottomListener mOnScrollToBottomListener;

    public SlideToBottomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener)
    {
        mOnScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward scrolls count, and an empty view has no content to measure.
        if (t <= oldt || getChildCount() <= 0)
            return;

        final View child = getChildAt(0);
        // The bottom is reached when the visible bottom edge meets the first child's height; view
        // height 800, child height 2000 and t 1200 give 2000, which fires.
        if (t + getHeight() >= child.getHeight())
        {
            if (mOnScrollToBottomListener != null)
                mOnScrollToBottomListener.onScrollToBottom();
        }
    }

    public interface OnScrollToBottomListener
    {
        void onScrollToBottom();
    }
}
