// Stand-in for com.sd.lib.span.FImageSpan: an image span of a drawable resource, scaled to a set width, with margins and vertical alignment.
package com.sd.lib.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

public class FImageSpan extends ReplacementSpan
{
    private final Context mContext;
    private final int mResId;
    private Drawable mDrawable;
    private int mWidth;
    private int mMarginRight;
    private int mMarginBottom;
    private ImageSpanHelper.VerticalAlignType mVerticalAlignType = ImageSpanHelper.VerticalAlignType.ALIGN_BASELINE;

    public FImageSpan(Context context, int resId)
    {
        mContext = context;
        mResId = resId;
    }

    public void setWidth(int width)
    {
        mWidth = width;
        mDrawable = null;
    }

    public void setMarginRight(int marginRight)
    {
        mMarginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom)
    {
        mMarginBottom = marginBottom;
    }

    public void setVerticalAlignType(ImageSpanHelper.VerticalAlignType type)
    {
        mVerticalAlignType = type;
    }

    public Drawable getDrawable()
    {
        if (mDrawable == null)
        {
            final Drawable drawable = ContextCompat.getDrawable(mContext, mResId);
            if (drawable == null)
                return null;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (mWidth > 0)
            {
                height = width > 0 ? height * mWidth / width : mWidth;
                width = mWidth;
            }
            drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
            mDrawable = drawable;
        }
        return mDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        final Drawable drawable = getDrawable();
        if (drawable == null)
            return 0;
        if (fm != null)
        {
            final int height = drawable.getBounds().height() + mMarginBottom;
            final Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = Math.min(metrics.ascent, metrics.descent - height);
            fm.descent = metrics.descent;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().width() + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        final Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        final int height = drawable.getBounds().height();
        int transY;
        switch (mVerticalAlignType)
        {
            case ALIGN_BOTTOM:
                transY = bottom - height - mMarginBottom;
                break;
            case ALIGN_CENTER:
                transY = top + (bottom - top - height) / 2;
                break;
            default:
                transY = y - height - mMarginBottom;
                break;
        }
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
