/*
 * Chat text view that runs every text given to setText through one lazily created FTextPattern
 * before the superclass stores it; the pattern's single match callback puts a ChatExpressionSpan,
 * built from the match index, over each matched range.
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soldalix.live.module.chat.span.ChatExpressionSpan;
import com.soldalix.live.module.common.utils.ExpressionMatchCallback;
import com.sd.lib.span.utils.FTextPattern;

public class ChatSpanTextView extends AppCompatTextView
{
    private FTextPattern mTextPattern;

    public ChatSpanTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        text = getTextPattern().process(text);
        super.setText(text, type);
    }

    private FTextPattern getTextPattern()
    {
        // Lazy creation lets setText work even when it is reached from the superclass constructor,
        // before this class's fields exist.
        if (mTextPattern == null)
        {
            mTextPattern = new FTextPattern();
            mTextPattern.addMatchCallback(new ExpressionMatchCallback()
            {
                @Override
                protected void onMatchExpression(String pattern, int start, int end, int index, SpannableStringBuilder builder)
                {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at
                    // either edge of the match.
                    builder.setSpan(new ChatExpressionSpan(getContext(), index), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            });
        }
        return mTextPattern;
    }
}
