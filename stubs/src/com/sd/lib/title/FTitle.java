// Stand-in for com.sd.lib.title.FTitle: a title bar with left, middle and right items.
package com.sd.lib.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A bar at least 48dp high holding three items at start, center and end, each 48dp high.
 */
public class FTitle extends FrameLayout
{
    private final FTitleItem mItemLeft;
    private final FTitleItem mItemMiddle;
    private final FTitleItem mItemRight;

    public FTitle(Context context)
    {
        this(context, null);
    }

    public FTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final int height = (int) (getResources().getDisplayMetrics().density * 48);
        setMinimumHeight(height);
        mItemLeft = new FTitleItem(context);
        mItemMiddle = new FTitleItem(context);
        mItemRight = new FTitleItem(context);
        addView(mItemLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mItemMiddle, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        addView(mItemRight, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public FTitleItem getItemLeft()
    {
        return mItemLeft;
    }

    public FTitleItem getItemMiddle()
    {
        return mItemMiddle;
    }

    public FTitleItem getItemRight()
    {
        return mItemRight;
    }
}
