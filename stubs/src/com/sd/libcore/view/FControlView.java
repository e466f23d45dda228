// Stand-in for com.sd.libcore.view.FControlView: an FAppView that controls a part of a screen.
package com.sd.libcore.view;

import android.content.Context;
import android.util.AttributeSet;

public class FControlView extends FAppView
{
    public FControlView(Context context)
    {
        super(context);
    }

    public FControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FControlView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
