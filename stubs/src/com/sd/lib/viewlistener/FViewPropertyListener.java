// Stand-in for com.sd.lib.viewlistener.FViewPropertyListener: reads a property of the view before each draw
// and reports when it changes.
package com.sd.lib.viewlistener;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public abstract class FViewPropertyListener<V extends View, T>
{
    private V mView;
    private T mValue;

    /**
     * Starts watching the view (null stops); its current value is the starting point.
     */
    public void setView(V view)
    {
        if (mView == view)
            return;

        if (mView != null)
            mView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

        mView = view;
        if (view != null)
        {
            mValue = getPropertyValue(view);
            view.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
        }
    }

    private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener()
    {
        @Override
        public boolean onPreDraw()
        {
            final V view = mView;
            if (view != null)
            {
                final T value = getPropertyValue(view);
                if (!Objects.equals(mValue, value))
                {
                    final T old = mValue;
                    mValue = value;
                    onPropertyValueChanged(view, old, value);
                }
            }
            return true;
        }
    };

    protected abstract T getPropertyValue(V view);

    protected abstract void onPropertyValueChanged(V view, T oldValue, T newValue);
}
