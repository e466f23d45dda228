/*
 * Network image span fixed at 30 dp wide.
 */
package com.soldalix.module_live.span;

import android.view.View;

import com.sd.lib.utils.context.FResUtil;

public class LiveMsgRedEnvelopeSpan extends NetImageSpan
{
    public LiveMsgRedEnvelopeSpan(View view)
    {
        super(view);
        setWidth(FResUtil.dp2px(30));
    }
}
