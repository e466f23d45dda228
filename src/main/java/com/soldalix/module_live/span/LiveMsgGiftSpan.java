/*
 * Network image span fixed at 15 dp wide.
 */
package com.soldalix.module_live.span;

import android.view.View;

import com.sd.lib.utils.context.FResUtil;

public class LiveMsgGiftSpan extends NetImageSpan
{
    public LiveMsgGiftSpan(View view)
    {
        super(view);
        setWidth(FResUtil.dp2px(15));
    }
}
