/*
 * Foreground colour span that tints text, by default with the live_msg_url colour.
 */
package com.soldalix.module_live.span;

import android.text.style.ForegroundColorSpan;

import com.soldalix.live.R;
import com.sd.lib.utils.context.FResUtil;

public class LiveUrlSpan extends ForegroundColorSpan
{
    public LiveUrlSpan(int color)
    {
        super(color);
    }

    public LiveUrlSpan()
    {
        // Reads the colour from resources each time this constructor is used.
        this(FResUtil.getResources().getColor(R.color.live_msg_url));
    }
}
