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

    public FDynamicDrawableSpan(View view)
    {
        mView = new WeakReference<>(view);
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
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract Bitmap onGetBitmap();
}
