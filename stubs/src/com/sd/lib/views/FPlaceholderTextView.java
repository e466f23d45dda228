// Stand-in for com.sd.lib.views.FPlaceholderTextView: a TextView whose %s in its text is replaced by getReplaceString.
package com.sd.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class FPlaceholderTextView extends AppCompatTextView
{
    private static final String PLACEHOLDER = "%s";

    public FPlaceholderTextView(Context context)
    {
        super(context);
    }

    public FPlaceholderTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FPlaceholderTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if (text != null && text.toString().contains(PLACEHOLDER))
        {
            final String replace = getReplaceString();
            text = text.toString().replace(PLACEHOLDER, replace == null ? "" : replace);
        }
        super.setText(text, type);
    }

    protected abstract String getReplaceString();
}
