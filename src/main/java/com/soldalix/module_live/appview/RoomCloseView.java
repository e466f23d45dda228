/*
 * Custom view whose only own behaviour is supplying the room-close layout as its content.
 * Everything else comes from the base app view.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;

public class RoomCloseView extends BaseAppView
{
    public RoomCloseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_room_close;
    }
}
