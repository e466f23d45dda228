// Stand-in for com.contrarywind.view.WheelView (wheelview, not served): a vertical wheel of its
// adapter's items; the item on the centre line is the current one (drawn in the centre colour),
// a drag turns the wheel and it settles on the nearest item; cyclic wheels wrap around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View
{
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint();
    private float mLineSpacingMultiplier = 1.6f;
    private boolean mCyclic = true;
    private int mCurrentItem;
    /** drag offset in pixels from the current item, positive when pulled down */
    private float mOffset;
    private float mLastY;

    public WheelView(Context context)
    {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaintOuter.setColor(0xFFA8A8A8);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(0xFFD5D5D5);
        setTextSize(16);
    }

    /**
     * @param size text size in sp
     */
    public final void setTextSize(float size)
    {
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintOuter.setTextSize(px);
        mPaintCenter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color)
    {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setCyclic(boolean cyclic)
    {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier)
    {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter)
    {
        mAdapter = adapter;
        mCurrentItem = 0;
        mOffset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter()
    {
        return mAdapter;
    }

    public int getCurrentItem()
    {
        return mCurrentItem;
    }

    private int getCount()
    {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight()
    {
        return mPaintCenter.getTextSize() * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int height = (int) (getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        final int count = getCount();
        if (count == 0)
            return;

        final float itemHeight = getItemHeight();
        final float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaintLine);

        final int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++)
        {
            int index = mCurrentItem + i;
            if (mCyclic)
                index = ((index % count) + count) % count;
            else if (index < 0 || index >= count)
                continue;

            final float y = centerY + i * itemHeight + mOffset;
            final Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mPaintCenter : mPaintOuter;
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            final float baseline = y - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (getCount() == 0)
            return super.onTouchEvent(event);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                settle(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel snaps to the nearest item on release with no fling, unlike
                // contrarywind's WheelView, which keeps turning by the release speed before it
                // settles.
                settle(true);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Turns whole items of the drag offset into a change of the current item; when released, the
     * rest snaps to the nearest item.
     */
    private void settle(boolean release)
    {
        final int count = getCount();
        final float itemHeight = getItemHeight();
        int steps = (int) (release ? Math.round(mOffset / itemHeight) : mOffset / itemHeight);
        int item = mCurrentItem - steps;
        if (mCyclic)
        {
            item = ((item % count) + count) % count;
        } else if (item < 0 || item >= count)
        {
            final int clamped = Math.max(0, Math.min(count - 1, item));
            steps = mCurrentItem - clamped;
            item = clamped;
            if (!release)
                mOffset = steps * itemHeight;
        }
        // The current item changes here without telling any listener, unlike contrarywind's
        // WheelView, which reports the settled item to its OnItemSelectedListener.
        mCurrentItem = item;
        mOffset = release ? 0 : mOffset - steps * itemHeight;
    }
}
