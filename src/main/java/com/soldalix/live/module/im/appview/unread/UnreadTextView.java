package com.soldalix.live.module.im.appview.unread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 未读数，0不显示，大于99显示99+
 */
public class UnreadTextView extends TextView
{
    public UnreadTextView(Context context)
    {
        super(context);
    }

    public UnreadTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setUnreadCount(long count)
    {
        if (count <= 0)
        {
            setVisibility(View.GONE);
            return;
        }

        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }
}
