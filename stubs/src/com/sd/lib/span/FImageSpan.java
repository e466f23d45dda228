// Stand-in for com.sd.lib.span.FImageSpan: an image span with a set width, margins and vertical alignment.
package com.sd.lib.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

public class FImageSpan extends ReplacementSpan
{
    private final Drawable mDrawable;
    private int mWidth;
    private int mMarginRight;
    private int mMarginBottom;
    private ImageSpanHelper.VerticalAlignType mVerticalAlignType = ImageSpanHelper.VerticalAlignType.ALIGN_BASELINE;

    public FImageSpan(Context context, int resId)
    {
        this(ContextCompat.getDrawable(context, resId));
    }

    public FImageSpan(Drawable drawable)
    {
        mDrawable = drawable;
    }

    public void setWidth(int width)
    {
        mWidth = width;
    }

    public void setMarginRight(int margin)
    {
        mMarginRight = margin;
    }

    public void setMarginBottom(int margin)
    {
        mMarginBottom = margin;
    }

    public void setVerticalAlignType(ImageSpanHelper.VerticalAlignType type)
    {
        if (type != null)
            mVerticalAlignType = type;
    }

    /**
     * The drawable bounds: the set width (else the intrinsic one) and the height keeping the ratio.
     */
    private Rect getBounds()
    {
        final Drawable drawable = mDrawable;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (mWidth > 0 && width > 0)
        {
            height = (int) (height * ((float) mWidth / width));
            width = mWidth;
        }
        return new Rect(0, 0, Math.max(width, 0), Math.max(height, 0));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        if (mDrawable == null)
            return 0;
        final Rect bounds = getBounds();
        if (fm != null)
        {
            final Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = Math.min(pfm.ascent, -bounds.height() - mMarginBottom);
            fm.descent = pfm.descent;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.width() + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        if (mDrawable == null)
            return;
        final Rect bounds = getBounds();
        mDrawable.setBounds(bounds);
        final int transY;
        switch (mVerticalAlignType)
        {
            case ALIGN_BOTTOM:
                transY = bottom - bounds.height() - mMarginBottom;
                break;
            case ALIGN_CENTER:
                transY = top + (bottom - top - bounds.height()) / 2;
                break;
            default:
                transY = y - bounds.height() - mMarginBottom;
                break;
        }
        canvas.save();
        canvas.translate(x, transY);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
