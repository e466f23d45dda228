/*
 * A text view built on the library placeholder text view; it overrides the base class's
 * getReplaceString hook to supply the diamond name read from AppRuntimeWorker.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.common.AppRuntimeWorker;
import com.sd.lib.views.FPlaceholderTextView;

public class LiveStringDiamondTextView extends FPlaceholderTextView
{
    public LiveStringDiamondTextView(Context context)
    {
        super(context);
    }

    public LiveStringDiamondTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LiveStringDiamondTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getReplaceString()
    {
        // The name is read on every call rather than cached, so each call returns whatever
        // AppRuntimeWorker holds at that moment.
        return AppRuntimeWorker.getDiamondName();
    }
}
