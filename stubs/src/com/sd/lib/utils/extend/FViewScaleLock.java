// Stand-in for com.sd.lib.utils.extend.FViewScaleLock: keeps a view's width/height ratio, one side taken from the container or the view.
package com.sd.lib.utils.extend;

import android.view.View;
import android.view.ViewGroup;

public class FViewScaleLock
{
    private final ScaleSide mScaleSide;
    private float mWHScale;
    private View mView;
    private View mContainer;

    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
            update();
        }
    };

    public FViewScaleLock(ScaleSide scaleSide)
    {
        mScaleSide = scaleSide;
    }

    public void setWHScale(float width, float height)
    {
        setWHScale(height == 0 ? 0 : width / height);
    }

    public void setWHScale(float scale)
    {
        mWHScale = scale;
        update();
    }

    public void setView(View view)
    {
        if (mView != null)
            mView.removeOnLayoutChangeListener(mLayoutChangeListener);
        mView = view;
        if (view != null)
            view.addOnLayoutChangeListener(mLayoutChangeListener);
        update();
    }

    public void setContainer(View container)
    {
        if (mContainer != null)
            mContainer.removeOnLayoutChangeListener(mLayoutChangeListener);
        mContainer = container;
        if (container != null)
            container.addOnLayoutChangeListener(mLayoutChangeListener);
        update();
    }

    private void update()
    {
        final View view = mView;
        if (view == null || mWHScale <= 0)
            return;
        final View source = mContainer != null ? mContainer : view;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            return;
        if (mScaleSide == ScaleSide.Height)
        {
            final int height = source.getHeight();
            if (height <= 0)
                return;
            final int width = (int) (height * mWHScale);
            if (params.width != width || params.height != height)
            {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        } else
        {
            final int width = source.getWidth();
            if (width <= 0)
                return;
            final int height = (int) (width / mWHScale);
            if (params.width != width || params.height != height)
            {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    public enum ScaleSide
    {
        /** The width follows the width/height ratio. */
        Width,
        /** The height is kept and the width follows the ratio. */
        Height
    }
}
