// Stand-in for com.sd.lib.viewlistener.FViewPropertyListener: checks a property of a view before each draw and reports when it changes.
package com.sd.lib.viewlistener;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class FViewPropertyListener<V extends View, T>
{
    private V mView;
    private T mValue;

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener()
    {
        @Override
        public boolean onPreDraw()
        {
            update();
            return true;
        }
    };

    public V getView()
    {
        return mView;
    }

    /**
     * Listens to the view (null stops); the current value is reported at once.
     */
    public void setView(V view)
    {
        final V old = mView;
        if (old == view)
            return;
        if (old != null)
            old.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        mView = view;
        mValue = null;
        if (view != null)
        {
            view.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
            update();
        }
    }

    /**
     * Reads the property now and reports it when it changed.
     */
    public void update()
    {
        final V view = mView;
        if (view == null)
            return;
        final T value = getPropertyValue(view);
        final T old = mValue;
        if (old == null ? value != null : !old.equals(value))
        {
            mValue = value;
            onPropertyValueChanged(view, old, value);
        }
    }

    protected abstract T getPropertyValue(V view);

    protected abstract void onPropertyValueChanged(V view, T oldValue, T newValue);
}
