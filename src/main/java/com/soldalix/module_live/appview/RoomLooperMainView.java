/*
 * Fixes the looper used by RoomLooperView subclasses to an FSimpleLooper. createLooper is final,
 * so subclasses cannot substitute another looper.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;

public abstract class RoomLooperMainView<Data> extends RoomLooperView<Data>
{
    public RoomLooperMainView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected final FLooper createLooper()
    {
        return new FSimpleLooper();
    }
}
