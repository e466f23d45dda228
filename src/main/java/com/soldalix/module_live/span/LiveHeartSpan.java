/*
 * Image span built from a drawable resource and fixed at 15 dp wide.
 */
package com.soldalix.module_live.span;

import android.content.Context;

import com.sd.lib.span.FImageSpan;
import com.sd.lib.utils.context.FResUtil;

public class LiveHeartSpan extends FImageSpan {
    public LiveHeartSpan(Context context, int resId) {
        super(context, resId);
        setWidth(FResUtil.dp2px(15));
    }
}
