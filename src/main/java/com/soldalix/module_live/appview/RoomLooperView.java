/*
 * Adds only an abstract looper factory to RoomView; the Data type parameter is not used by any
 * member here.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.sd.lib.looper.FLooper;

/**
 * 循环处理数据的房间View，子类决定使用的looper
 */
public abstract class RoomLooperView<Data> extends RoomView
{
    public RoomLooperView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected abstract FLooper createLooper();
}
