/*
 * Two-button dialog built from dialog_star_ad_custom. Callers set the title, the message, and each
 * button's label and listener. Every button tap runs the listener first and then dismisses, so the
 * listener still sees the dialog showing.
 */
package com.soldalix.star_ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldalix.live.R;

/**
 * 标题、内容和左右两个按钮的对话框；点击按钮先回调再关闭
 */
public class CustomDialog extends Dialog {
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final Button mBtnLeft;
    private final Button mBtnRight;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set. It drops the platform title bar, so only the layout's own title view
        // shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_star_ad_custom);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mBtnLeft = findViewById(R.id.btn_left);
        mBtnRight = findViewById(R.id.btn_right);
    }

    /**
     * Overloads Dialog.setTitle. A String argument resolves here and writes into the layout's
     * title view; CharSequence or resource-id calls go to Dialog's own methods.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setLeftBtnListener(String text, DialogListener listener) {
        bind(mBtnLeft, text, listener);
    }

    public void setRightBtnListener(String text, DialogListener listener) {
        bind(mBtnRight, text, listener);
    }

    public void setRightBtnColor(int color) {
        mBtnRight.setTextColor(color);
    }

    private void bind(final Button button, String text, final DialogListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the tap then only dismisses.
                if (listener != null)
                    listener.doClickButton(button, CustomDialog.this);
                dismiss();
            }
        });
    }

    public interface DialogListener {
        void doClickButton(Button button, CustomDialog dialog);
    }
}
