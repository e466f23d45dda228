package com.soldalix.module_common.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.libcore.view.FAppView;

public class BaseAppView extends FAppView
{
    public BaseAppView(Context context)
    {
        super(context);
        // Called from the constructor, so an override runs before the subclass's fields and
        // constructor body are set up. Returning 0 sets no layout.
        final int layoutId = onCreateContentView();
        if (layoutId != 0)
            setContentView(layoutId);
    }

    public BaseAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final int layoutId = onCreateContentView();
        if (layoutId != 0)
            setContentView(layoutId);
    }

    /**
     * The layout set as this view's content when it is made; none by default.
     */
    protected int onCreateContentView()
    {
        return 0;
    }

    /**
     * The base view's own set-up, which a subclass runs from its init; it has none of its own.
     */
    protected void onBaseInit()
    {
    }
}
