// Stand-in for com.sd.lib.utils.extend.FCancelableViewDetector: turns a back key on a shown view into onBackPressed.
package com.sd.lib.utils.extend;

import android.view.KeyEvent;
import android.view.View;

public abstract class FCancelableViewDetector
{
    private final View mView;

    public FCancelableViewDetector(View view)
    {
        mView = view;
    }

    /**
     * Returns true when the back key was consumed by the view.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
            return false;
        if (mView == null || !mView.isAttachedToWindow() || !mView.isShown())
            return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            return true;
        if (event.getAction() == KeyEvent.ACTION_UP)
            return onBackPressed();
        return false;
    }

    protected abstract boolean onBackPressed();
}
