/*
 * Draws a row of four filled dots and moves the highlight to the next dot each second, making a
 * looping loading indicator. Each onDraw posts mNextRunnable one second later; the runnable
 * advances mCurrentIndex, wrapping to zero, and invalidates, which triggers the next draw. So the
 * cycle keeps running only while the view keeps drawing, and it stops when the view is detached.
 */
package com.soldalix.module_live_pk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sd.lib.res.R;

public class LoadingDotView extends View {
    private Paint mPaintNormal, mPaintSelected;
    private int mColorNormal, mColorSelected;
    private int mCircleSize;
    private int mCircleCount;
    private int mCurrentIndex;

    public LoadingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mColorNormal = getResources().getColor(R.color.res_gray_press);
        mColorSelected = getResources().getColor(R.color.res_main_color);
        // Dot diameter of 5dp in pixels, truncated; density 3 gives 15px.
        mCircleSize = (int) (getContext().getResources().getDisplayMetrics().density * 5);
        mCircleCount = 4;
        mCurrentIndex = 0;

        mPaintNormal = new Paint();
        mPaintNormal.setAntiAlias(true);
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setColor(mColorNormal);

        mPaintSelected = new Paint();
        mPaintSelected.setAntiAlias(true);
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintSelected.setColor(mColorSelected);
    }

    /**
     * Repaints only when the color actually changes.
     */
    public void setColorNormal(int colorNormal) {
        if (mColorNormal != colorNormal) {
            mColorNormal = colorNormal;
            mPaintNormal.setColor(mColorNormal);
            invalidate();
        }
    }

    public void setColorSelected(int colorSelected) {
        if (mColorSelected != colorSelected) {
            mColorSelected = colorSelected;
            mPaintSelected.setColor(mColorSelected);
            invalidate();
        }
    }

    /**
     * Width falls back to the suggested minimum, so with wrap_content it gets at most minWidth;
     * give it an exact width or a minWidth. Height is at least one dot diameter so the dots fit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = getDefaultSizeOverride(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = getDefaultSizeOverride(Math.max(getSuggestedMinimumHeight(), mCircleSize), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Unlike View.getDefaultSize, AT_MOST takes the smaller of the limit and the wanted size
     * rather than the limit itself.
     */
    private static int getDefaultSizeOverride(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, size);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        // Equal gaps before, between and after the dots: with width 100 and 15px dots, space =
        // (100 - 60) / 5 = 8.
        final int space = (width - mCircleSize * mCircleCount) / (mCircleCount + 1);
        // Vertical centre line that each dot's centre sits on.
        final int top = getHeight() / 2;

        for (int i = 0; i < mCircleCount; i++) {
            final Paint paint;
            if (mCurrentIndex == i) {
                paint = mPaintSelected;
            } else {
                paint = mPaintNormal;
            }
            // Centre x of dot i is i+1 gaps, i whole dots and half a dot; for i=1 that is 16 + 15
            // + 7 = 38.
            final int left = space * (i + 1) + i * mCircleSize + mCircleSize / 2;
            final int radius = mCircleSize / 2;
            canvas.drawCircle(left, top, radius, paint);
        }

        // Cancelling before re-posting keeps extra draws, for example from the color setters, from
        // stacking runnables and speeding up the cycle.
        removeCallbacks(mNextRunnable);
        postDelayed(mNextRunnable, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending step so a detached view is no longer invalidated.
        removeCallbacks(mNextRunnable);
    }

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            int index = mCurrentIndex + 1;
            // After the last dot the index wraps to the first; with four dots it runs 0, 1, 2, 3,
            // 0.
            if (index >= mCircleCount) {
                index = 0;
            }

            mCurrentIndex = index;
            invalidate();
        }
    };
}
