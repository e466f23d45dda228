/*
 * Switches the image's scale type between center-crop and fit-center depending on how close the
 * drawable's aspect ratio is to the view's own. The check runs each time a drawable is set, before
 * the superclass receives it. It runs again after any layout pass that changed the bounds, because
 * a drawable set before measurement meets a zero-sized view and is skipped.
 */
package com.soldalix.module_small_video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AutoScaleTypeImageView extends AppCompatImageView {
    public AutoScaleTypeImageView(Context context) {
        super(context);
    }

    public AutoScaleTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Runs before super so the chosen scale type is already in place when the superclass
        // applies the drawable; on an unmeasured view it returns early and onLayout retries.
        changeScaleType(drawable);
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a bounds change can alter the view's ratio, so unchanged layouts skip the work.
        if (changed) {
            changeScaleType(getDrawable());
        }
    }

    /**
     * Returns true only when it actually changed the scale type; false for a null drawable, a
     * drawable without intrinsic size (a color drawable reports -1), an unmeasured view, or no
     * change needed.
     */
    private boolean changeScaleType(Drawable drawable) {
        if (drawable == null) {
            return false;
        }

        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();

        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return false;
        }

        final int selfWidth = getWidth();
        if (selfWidth <= 0) {
            return false;
        }

        final int selfHeight = getHeight();
        if (selfHeight <= 0) {
            return false;
        }

        final float valueSelf = ((float) selfWidth / (float) selfHeight);
        final float valueDrawable = ((float) drawableWidth / (float) drawableHeight);

        final float delta = Math.abs(valueSelf - valueDrawable);

        // Example: a 1080x1920 view gives 0.5625; a 720x1280 drawable gives 0.5625, delta 0, so it
        // is center-cropped; a 1920x1080 drawable gives 1.778, delta about 1.21, so it is fitted
        // whole.
        if (delta < 0.2f) {
            if (getScaleType() != ScaleType.CENTER_CROP) {
                setScaleType(ScaleType.CENTER_CROP);
                return true;
            }
        } else {
            if (getScaleType() != ScaleType.FIT_CENTER) {
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        }

        return false;
    }
}
