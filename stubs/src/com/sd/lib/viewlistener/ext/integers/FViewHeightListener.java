// Stand-in for com.sd.lib.viewlistener.ext.integers.FViewHeightListener: reports the view's height when it changes.
package com.sd.lib.viewlistener.ext.integers;

import android.view.View;

import com.sd.lib.viewlistener.FViewPropertyListener;

public abstract class FViewHeightListener<V extends View> extends FViewPropertyListener<V, Integer>
{
    @Override
    protected Integer getPropertyValue(V view)
    {
        return view.getHeight();
    }
}
