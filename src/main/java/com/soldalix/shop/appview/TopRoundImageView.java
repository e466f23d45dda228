/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. By default only
 * the top two corners are rounded, by 10dp each. points holds x/y radius pairs for the top-left,
 * top-right, bottom-right and bottom-left corners, in the order Path.addRoundRect reads them.
 */
package com.soldalix.shop.appview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopRoundImageView extends AppCompatImageView {

    private Path mPath;
    private RectF mRect;

    /**
     * Radii are in pixels. This instance initializer runs after the superclass constructor, so
     * getContext() is ready for dp2px.
     */
    private float[] points = new float[8];

    {
        points[0] = dp2px(10);
        points[1] = dp2px(10);
        points[2] = dp2px(10);
        points[3] = dp2px(10);
        points[4] = 0;
        points[5] = 0;
        points[6] = 0;
        points[7] = 0;
    }


    public TopRoundImageView(Context context) {
        this(context, null);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPath = new Path();
        mRect = new RectF();
    }


    /**
     * The array is stored as given and needs at least eight values for addRoundRect.
     */
    public void setPoints(float[] points) {
        this.points = points;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        mRect.set(0, 0, width, height);
        // The path is rebuilt on each draw, so size changes and new radii take effect.
        mPath.reset();
        mPath.addRoundRect(mRect, points, Path.Direction.CW);

        // The clip is set before super.onDraw, so the image is drawn only inside the rounded
        // shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

    private int dp2px(float dp) {
        final float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * density + 0.5f);
    }
}
