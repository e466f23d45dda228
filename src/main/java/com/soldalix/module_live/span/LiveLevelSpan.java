/*
 * Image span for a drawable resource, 27 dp wide, aligned to the bottom of the text line.
 */
package com.soldalix.module_live.span;

import android.content.Context;

import com.sd.lib.span.FImageSpan;
import com.sd.lib.span.ImageSpanHelper;
import com.sd.lib.utils.context.FResUtil;

public class LiveLevelSpan extends FImageSpan {
    public LiveLevelSpan(Context context, int resId) {
        super(context, resId);
        setWidth(FResUtil.dp2px(27));
        setVerticalAlignType(ImageSpanHelper.VerticalAlignType.ALIGN_BOTTOM);
        // A 5 dp right margin separates the image from following text, and a 2 dp bottom margin
        // lifts it slightly.
        setMarginRight(FResUtil.dp2px(5));
        setMarginBottom(FResUtil.dp2px(2));
    }
}
