// Stand-in for com.sd.lib.dialogview.impl.FDialogProgressView: a spinner and a message.
package com.sd.lib.dialogview.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sd.lib.dialogview.DialogProgressView;

public class FDialogProgressView extends BaseDialogView implements DialogProgressView
{
    public TextView tv_msg;

    public FDialogProgressView(Context context)
    {
        this(context, null);
    }

    public FDialogProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.WHITE);
        root.addView(tv_msg);
        addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public DialogProgressView setTextMsg(String text)
    {
        tv_msg.setText(text);
        return this;
    }
}
