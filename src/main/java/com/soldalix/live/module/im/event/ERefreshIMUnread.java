/*
 * Immutable holder that hands one total-unread model to whoever receives this event.
 */
package com.soldalix.live.module.im.event;

import com.soldalix.live.module.im.model.IMTotalUnreadModel;

public class ERefreshIMUnread
{
    public final IMTotalUnreadModel model;

    public ERefreshIMUnread(IMTotalUnreadModel model)
    {
        this.model = model;
    }
}
