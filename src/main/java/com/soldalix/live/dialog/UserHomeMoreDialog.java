/*
 * Three-item menu for a user's home page that closes on outside touch. The blacklist item's label
 * follows hasBlack and can be updated later with setHasBlack. Each click first dismisses the
 * dialog, then forwards to the matching ItemCallback method if a callback is set.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.dialoger.impl.FDialoger;

/**
 * 用户主页更多菜单：私信、拉黑（或取消拉黑）、举报
 */
public class UserHomeMoreDialog extends FDialoger implements View.OnClickListener
{
    private TextView tv_chat;
    private TextView tv_black;
    private TextView tv_report;

    private ItemCallback mItemCallback;

    public UserHomeMoreDialog(Activity activity, int hasBlack)
    {
        super(activity);
        setContentView(R.layout.dialog_user_home_more);
        setCanceledOnTouchOutside(true);

        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_report = (TextView) findViewById(R.id.tv_report);

        tv_chat.setOnClickListener(this);
        tv_black.setOnClickListener(this);
        tv_report.setOnClickListener(this);

        setHasBlack(hasBlack);
    }

    /**
     * @param hasBlack 1-已拉黑
     */
    public void setHasBlack(int hasBlack)
    {
        // Only 1 shows the undo label; 0 or any other value shows the plain blacklist label.
        tv_black.setText(hasBlack == 1 ? "取消拉黑" : "拉黑");
    }

    public void setOnClickItemCallback(ItemCallback callback)
    {
        mItemCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        // Dismiss runs before the null check, so tapping any item closes the menu even when no
        // callback is set.
        dismiss();
        if (mItemCallback == null)
            return;

        if (v == tv_chat)
        {
            mItemCallback.onMenuChat();
        } else if (v == tv_black)
        {
            mItemCallback.onMenuBlack();
        } else if (v == tv_report)
        {
            mItemCallback.onMenuReport();
        }
    }

    public interface ItemCallback
    {
        void onMenuChat();

        void onMenuBlack();

        void onMenuReport();
    }
}
