// Stand-in for com.sd.lib.dialogview.impl.FDialogConfirmView: a confirm dialog built in code.
package com.sd.lib.dialogview.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.lib.dialogview.DialogConfirmView;

public class FDialogConfirmView extends BaseDialogView implements DialogConfirmView, View.OnClickListener
{
    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_confirm;
    public TextView tv_cancel;

    private Callback mCallback;

    public FDialogConfirmView(Context context)
    {
        this(context, null);
    }

    public FDialogConfirmView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final int padding = (int) (getResources().getDisplayMetrics().density * 15);
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding / 2f);
        root.setBackground(background);

        tv_title = newText(context, padding, 16);
        tv_title.setText("提示");
        tv_content = newText(context, padding, 14);
        root.addView(tv_title);
        root.addView(tv_content);

        final LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = newText(context, padding, 15);
        tv_cancel.setText("取消");
        tv_confirm = newText(context, padding, 15);
        tv_confirm.setText("确定");
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tv_confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private static TextView newText(Context context, int padding, int size)
    {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(size);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    private static void setText(TextView textView, String text)
    {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public DialogConfirmView setTextTitle(String text)
    {
        setText(tv_title, text);
        return this;
    }

    @Override
    public DialogConfirmView setTextContent(String text)
    {
        setText(tv_content, text);
        return this;
    }

    @Override
    public DialogConfirmView setTextConfirm(String text)
    {
        setText(tv_confirm, text);
        return this;
    }

    @Override
    public DialogConfirmView setTextCancel(String text)
    {
        setText(tv_cancel, text);
        return this;
    }

    @Override
    public DialogConfirmView setTextColorContent(int color)
    {
        tv_content.setTextColor(color);
        return this;
    }

    @Override
    public DialogConfirmView setCallback(Callback callback)
    {
        mCallback = callback;
        return this;
    }

    @Override
    public void onClick(View v)
    {
        final Callback callback = mCallback != null ? mCallback : new Callback();
        if (v == tv_confirm)
            callback.onClickConfirm(v, this);
        else if (v == tv_cancel)
            callback.onClickCancel(v, this);
    }
}
