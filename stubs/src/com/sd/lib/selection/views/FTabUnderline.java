// Stand-in for com.sd.lib.selection.views.FTabUnderline: a tab of a text over an underline.
package com.sd.lib.selection.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FTabUnderline extends FrameLayout
{
    public TextView tv_text;
    public View view_underline;

    public FTabUnderline(Context context)
    {
        this(context, null);
    }

    public FTabUnderline(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tv_text = new TextView(context);
        tv_text.setGravity(Gravity.CENTER);
        tv_text.setTextColor(Color.BLACK);
        addView(tv_text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        view_underline = new View(context);
        view_underline.setBackgroundColor(Color.BLACK);
        final int height = (int) (getResources().getDisplayMetrics().density * 2);
        addView(view_underline, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }
}
