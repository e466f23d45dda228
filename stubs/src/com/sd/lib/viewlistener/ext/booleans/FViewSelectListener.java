// Stand-in for com.sd.lib.viewlistener.ext.booleans.FViewSelectListener: reports the view's selected state when it changes.
package com.sd.lib.viewlistener.ext.booleans;

import android.view.View;

import com.sd.lib.viewlistener.FViewPropertyListener;

public abstract class FViewSelectListener<V extends View> extends FViewPropertyListener<V, Boolean>
{
    @Override
    protected Boolean getPropertyValue(V view)
    {
        return view.isSelected();
    }
}
