// Stand-in for com.sd.lib.dialogview.impl.FDialogMenuView: a bottom menu of text items built in code.
package com.sd.lib.dialogview.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.DialogMenuView;

import java.util.Arrays;
import java.util.List;

public class FDialogMenuView extends BaseDialogView implements DialogMenuView
{
    public TextView tv_title;
    public LinearLayout ll_items;
    public TextView tv_cancel;

    private Callback mCallback;

    public FDialogMenuView(Context context)
    {
        this(context, null);
    }

    public FDialogMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tv_title = newText(context);
        tv_title.setVisibility(GONE);
        ll_items = new LinearLayout(context);
        ll_items.setOrientation(LinearLayout.VERTICAL);
        tv_cancel = newText(context);
        tv_cancel.setText("取消");
        root.addView(tv_title);
        root.addView(ll_items);
        root.addView(tv_cancel);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tv_cancel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onClickCancel(v, FDialogMenuView.this);
            }
        });
    }

    private TextView newText(Context context)
    {
        final TextView textView = new TextView(context);
        final int padding = (int) (getResources().getDisplayMetrics().density * 12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    private Callback getCallback()
    {
        return mCallback != null ? mCallback : new Callback();
    }

    @Override
    protected void initDialog(Dialoger dialoger)
    {
        super.initDialog(dialoger);
        dialoger.setGravity(Gravity.BOTTOM);
        dialoger.setPadding(0, 0, 0, 0);
    }

    @Override
    public DialogMenuView setTextTitle(String text)
    {
        tv_title.setText(text);
        tv_title.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public DialogMenuView setTextContent(String text)
    {
        return setTextTitle(text);
    }

    @Override
    public DialogMenuView setTextCancel(String text)
    {
        tv_cancel.setText(text);
        tv_cancel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    @Override
    public DialogMenuView setItems(Object... items)
    {
        return setItems(items == null ? null : Arrays.asList(items));
    }

    @Override
    public DialogMenuView setItems(List<?> items)
    {
        ll_items.removeAllViews();
        if (items == null)
            return this;
        for (int i = 0; i < items.size(); i++)
        {
            final int position = i;
            final TextView textView = newText(getContext());
            textView.setText(String.valueOf(items.get(i)));
            textView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getCallback().onClickItem(v, position, FDialogMenuView.this);
                }
            });
            ll_items.addView(textView);
        }
        return this;
    }

    @Override
    public DialogMenuView setCallback(Callback callback)
    {
        mCallback = callback;
        return this;
    }
}
