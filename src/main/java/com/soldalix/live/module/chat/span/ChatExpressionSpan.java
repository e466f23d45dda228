/*
 * Draws a bitmap resource as an inline image span in chat text, with its width fixed at 20 dp.
 */
package com.soldalix.live.module.chat.span;

import android.content.Context;

import com.sd.lib.span.FImageSpan;
import com.sd.lib.utils.context.FResUtil;

public class ChatExpressionSpan extends FImageSpan
{
    public ChatExpressionSpan(Context context, int bitmapId)
    {
        super(context, bitmapId);
        setWidth(FResUtil.dp2px(20));
    }
}
