/*
 * Card view forced into a square of its larger measured side, with the corners rounded into a
 * circle.
 */
package com.soldalix.live.module.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class FCircleCardView extends CardView {
    public FCircleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An 80x60 first pass is remeasured as exactly 80x80, with radius 40.
        int maxDimen = Math.max(getMeasuredWidth(), getMeasuredHeight());
        int measureSpec = MeasureSpec.makeMeasureSpec(maxDimen, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);

        setRadius(maxDimen / 2);
    }
}
