// Stand-in for com.sd.lib.selection.properties.TextViewProperties: text colour and size for one selection state.
package com.sd.lib.selection.properties;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextViewProperties extends ViewProperties
{
    private Integer mTextColor;
    private Integer mTextSize;

    public TextViewProperties setTextColor(int color)
    {
        mTextColor = color;
        return this;
    }

    /**
     * The size in pixels.
     */
    public TextViewProperties setTextSize(int size)
    {
        mTextSize = size;
        return this;
    }

    @Override
    public void apply(View view)
    {
        super.apply(view);
        final TextView textView = (TextView) view;
        if (mTextColor != null)
            textView.setTextColor(mTextColor);
        if (mTextSize != null)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
