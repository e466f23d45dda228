// Stand-in for com.sd.lib.span.FDynamicDrawableSpan: draws the bitmap that onGetBitmap gives, or the default drawable until it does.
package com.sd.lib.span;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public abstract class FDynamicDrawableSpan extends DynamicDrawableSpan
{
    private final WeakReference<View> mView;
    private int mWidth;

    public FDynamicDrawableSpan(View view)
    {
        mView = new WeakReference<>(view);
    }

    /**
     * Draws the image this wide, keeping its ratio.
     */
    public void setWidth(int width)
    {
        mWidth = width;
    }

    public View getView()
    {
        return mView.get();
    }

    @Override
    public Drawable getDrawable()
    {
        final View view = getView();
        final Bitmap bitmap = onGetBitmap();
        Drawable drawable = null;
        if (bitmap != null && view != null)
            drawable = new BitmapDrawable(view.getResources(), bitmap);
        else if (view != null && getDefaultDrawableResId() != 0)
            drawable = ContextCompat.getDrawable(view.getContext(), getDefaultDrawableResId());
        if (drawable != null)
        {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (mWidth > 0 && width > 0)
            {
                height = (int) (height * ((float) mWidth / width));
                width = mWidth;
            }
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract Bitmap onGetBitmap();
}
