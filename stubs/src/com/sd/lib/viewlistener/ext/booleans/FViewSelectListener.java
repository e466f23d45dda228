// Stand-in for com.sd.lib.viewlistener.ext.booleans.FViewSelectListener: reports changes of a view's selected
// state; update() reports the current state at once.
package com.sd.lib.viewlistener.ext.booleans;

import android.view.View;

import com.sd.lib.viewlistener.FViewPropertyListener;

public abstract class FViewSelectListener<V extends View> extends FViewPropertyListener<V, Boolean>
{
    private V mSelectView;

    @Override
    public void setView(V view)
    {
        mSelectView = view;
        super.setView(view);
    }

    public void update()
    {
        final V view = mSelectView;
        if (view != null)
            onPropertyValueChanged(view, view.isSelected(), view.isSelected());
    }

    @Override
    protected Boolean getPropertyValue(V view)
    {
        return view.isSelected();
    }
}
