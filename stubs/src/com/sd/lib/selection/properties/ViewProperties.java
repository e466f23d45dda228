// Stand-in for com.sd.lib.selection.properties.ViewProperties: view properties applied for one selection state; unset ones stay.
package com.sd.lib.selection.properties;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ViewProperties
{
    private Integer mBackgroundColor;
    private Drawable mBackgroundDrawable;
    private Integer mBackgroundResource;
    private Integer mVisibility;
    private Float mAlpha;
    private Integer mWidth;
    private Integer mHeight;
    private Integer mPaddingLeft;
    private Integer mPaddingTop;
    private Integer mPaddingRight;
    private Integer mPaddingBottom;
    private Integer mMarginTop;

    public ViewProperties setBackgroundColor(int color)
    {
        mBackgroundColor = color;
        return this;
    }

    public ViewProperties setBackgroundDrawable(Drawable drawable)
    {
        mBackgroundDrawable = drawable;
        return this;
    }

    public ViewProperties setBackgroundResource(int resId)
    {
        mBackgroundResource = resId;
        return this;
    }

    public ViewProperties setVisibility(int visibility)
    {
        mVisibility = visibility;
        return this;
    }

    public ViewProperties setAlpha(float alpha)
    {
        mAlpha = alpha;
        return this;
    }

    public ViewProperties setWidth(int width)
    {
        mWidth = width;
        return this;
    }

    public ViewProperties setHeight(int height)
    {
        mHeight = height;
        return this;
    }

    public ViewProperties setPaddingLeft(int padding)
    {
        mPaddingLeft = padding;
        return this;
    }

    public ViewProperties setPaddingTop(int padding)
    {
        mPaddingTop = padding;
        return this;
    }

    public ViewProperties setPaddingRight(int padding)
    {
        mPaddingRight = padding;
        return this;
    }

    public ViewProperties setPaddingBottom(int padding)
    {
        mPaddingBottom = padding;
        return this;
    }

    public ViewProperties setMarginTop(int margin)
    {
        mMarginTop = margin;
        return this;
    }

    public void apply(View view)
    {
        if (mBackgroundColor != null)
            view.setBackgroundColor(mBackgroundColor);
        if (mBackgroundDrawable != null)
            view.setBackground(mBackgroundDrawable);
        if (mBackgroundResource != null)
            view.setBackgroundResource(mBackgroundResource);
        if (mVisibility != null)
            view.setVisibility(mVisibility);
        if (mAlpha != null)
            view.setAlpha(mAlpha);
        if (mPaddingLeft != null || mPaddingTop != null || mPaddingRight != null || mPaddingBottom != null)
        {
            view.setPadding(mPaddingLeft != null ? mPaddingLeft : view.getPaddingLeft(),
                    mPaddingTop != null ? mPaddingTop : view.getPaddingTop(),
                    mPaddingRight != null ? mPaddingRight : view.getPaddingRight(),
                    mPaddingBottom != null ? mPaddingBottom : view.getPaddingBottom());
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && (mWidth != null || mHeight != null))
        {
            if (mWidth != null)
                params.width = mWidth;
            if (mHeight != null)
                params.height = mHeight;
            view.setLayoutParams(params);
        }
        if (mMarginTop != null && params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).topMargin = mMarginTop;
            view.setLayoutParams(params);
        }
    }
}
