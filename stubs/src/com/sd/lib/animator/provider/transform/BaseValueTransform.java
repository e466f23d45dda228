// Stand-in for com.sd.lib.animator.provider.transform.BaseValueTransform: a value computed from two views.
package com.sd.lib.animator.provider.transform;

import android.view.View;

public abstract class BaseValueTransform<T>
{
    public final T getValue(View currentView, View targetView)
    {
        if (currentView == null || targetView == null)
            return null;
        return getValueImpl(currentView, targetView);
    }

    protected abstract T getValueImpl(View currentView, View targetView);
}
