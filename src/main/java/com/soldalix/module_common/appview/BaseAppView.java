package com.soldalix.module_common.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.libcore.view.FAppView;

public class BaseAppView extends FAppView
{
    public BaseAppView(Context context)
    {
        super(context);
    }

    public BaseAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
