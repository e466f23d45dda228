/*
 * Bottom bar with close and done buttons and a center text, which forwards the two button clicks
 * to a Callback.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.libcore.view.FAppView;

public class SMVBottomCloseBar extends FAppView
{
    private View iv_select_close;
    private View iv_select_done;
    private TextView tv_center;

    private Callback mCallback;

    public SMVBottomCloseBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_bottom_close_bar);
        iv_select_close = findViewById(R.id.iv_select_close);
        iv_select_done = findViewById(R.id.iv_select_done);
        tv_center = findViewById(R.id.tv_center);

        // Both buttons share the view's own onClick, which tells them apart by identity.
        iv_select_close.setOnClickListener(this);
        iv_select_done.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public interface Callback
    {
        void onClickClose();

        void onClickDone();
    }

    public void setTextCenter(String text)
    {
        tv_center.setText(text);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // super.onClick runs first, and clicks on other views match neither branch. A Callback
        // must be set before either button is clicked, since mCallback is used without a null
        // check.
        if (v == iv_select_close)
        {
            mCallback.onClickClose();
        } else if (v == iv_select_done)
        {
            mCallback.onClickDone();
        }
    }
}
