// Stand-in for com.sd.lib.utils.FViewUtil: small view helpers.
package com.sd.lib.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class FViewUtil
{
    /**
     * Sets the visibility when it differs; returns whether it changed.
     */
    public static boolean setVisibility(View view, int visibility)
    {
        if (view == null || view.getVisibility() == visibility)
            return false;
        view.setVisibility(visibility);
        return true;
    }

    public static boolean setVisibleOrGone(View view, boolean visible)
    {
        return setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static boolean setVisibleOrInvisible(View view, boolean visible)
    {
        return setVisibility(view, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static boolean toggleVisibleOrGone(View view)
    {
        if (view == null)
            return false;
        return setVisibleOrGone(view, view.getVisibility() != View.VISIBLE);
    }

    /**
     * Shows only the child view in the parent: removes the parent's other children and adds the child if needed.
     */
    public static void toggleView(ViewGroup parent, View child)
    {
        if (parent == null || child == null)
            return;
        boolean contains = false;
        for (int i = parent.getChildCount() - 1; i >= 0; i--)
        {
            final View item = parent.getChildAt(i);
            if (item == child)
            {
                contains = true;
                item.setVisibility(View.VISIBLE);
            } else
            {
                item.setVisibility(View.GONE);
            }
        }
        if (!contains)
        {
            removeView(child);
            parent.addView(child);
        }
    }

    /**
     * Removes all children of the parent and adds the child.
     */
    public static void replaceView(ViewGroup parent, View child)
    {
        if (parent == null || child == null)
            return;
        if (child.getParent() == parent && parent.getChildCount() == 1)
            return;
        removeView(child);
        parent.removeAllViews();
        parent.addView(child);
    }

    public static void replaceView(View parent, View child)
    {
        if (parent instanceof ViewGroup)
            replaceView((ViewGroup) parent, child);
    }

    public static void removeView(View view)
    {
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view)
    {
        if (view == null)
            return null;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
            return (ViewGroup.MarginLayoutParams) params;
        return null;
    }

    public static void setMarginLeft(View view, int value)
    {
        final ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        if (params != null && params.leftMargin != value)
        {
            params.leftMargin = value;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int value)
    {
        final ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        if (params != null && params.topMargin != value)
        {
            params.topMargin = value;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginRight(View view, int value)
    {
        final ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        if (params != null && params.rightMargin != value)
        {
            params.rightMargin = value;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginBottom(View view, int value)
    {
        final ViewGroup.MarginLayoutParams params = getMarginLayoutParams(view);
        if (params != null && params.bottomMargin != value)
        {
            params.bottomMargin = value;
            view.setLayoutParams(params);
        }
    }

    public static void setPaddingTop(View view, int value)
    {
        if (view != null)
            view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, int value)
    {
        if (view != null)
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), value, view.getPaddingBottom());
    }

    public static void setWidth(View view, int width)
    {
        if (view == null)
            return;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (params.width != width)
        {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setHeight(View view, int height)
    {
        if (view == null)
            return;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        } else if (params.height != height)
        {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setSize(View view, int width, int height)
    {
        if (view == null)
            return;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else
        {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * The measured width, measuring the view first when it has not been laid out.
     */
    public static int getWidth(View view)
    {
        if (view == null)
            return 0;
        int width = view.getWidth();
        if (width <= 0)
        {
            measureView(view);
            width = view.getMeasuredWidth();
        }
        return width;
    }

    public static int getHeight(View view)
    {
        if (view == null)
            return 0;
        int height = view.getHeight();
        if (height <= 0)
        {
            measureView(view);
            height = view.getMeasuredHeight();
        }
        return height;
    }

    private static void measureView(View view)
    {
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * The width scaled to the given height keeping the width/height ratio.
     */
    public static int getScaleWidth(int width, int height, int scaleHeight)
    {
        if (height == 0)
            return 0;
        return (int) (scaleHeight * ((float) width / height));
    }

    public static void setBackgroundResource(View view, int resId)
    {
        if (view != null)
            view.setBackgroundResource(resId);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable)
    {
        if (view != null)
            view.setBackground(drawable);
    }

    public static void startAnimationDrawable(Drawable drawable)
    {
        if (drawable instanceof AnimationDrawable)
        {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning())
                animationDrawable.start();
        }
    }

    public static boolean isAttached(View view)
    {
        return view != null && view.isAttachedToWindow();
    }

    public static int[] getLocationOnScreen(View view, int[] location)
    {
        if (location == null || location.length != 2)
            location = new int[2];
        if (view != null)
            view.getLocationOnScreen(location);
        return location;
    }
}
