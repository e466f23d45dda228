/*
 * An input bar with two modes. Text mode shows the edit box and voice mode shows the record text
 * view. It also has toggles for the expression and more panels and a send button. The selected
 * state of iv_voice and iv_expression records which mode or panel is on. Each click changes these
 * states and the two input views' visibility, then calls Callback to open or close the panels.
 * EditTextSpanHandler inserts expression keys with a span and deletes a whole span on backspace.
 */
package com.soldalix.live.module.chat.appview;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.module.chat.R;
import com.sd.lib.utils.FKeyboardUtil;
import com.sd.libcore.view.FViewGroup;

/**
 * 私聊发送栏：文字或语音输入，表情、更多和发送按钮
 */
public class ChatSendBarView extends FViewGroup
{
    private View iv_voice;
    private View iv_expression;
    private View iv_more;
    private View tv_send;
    public EditText et_content;
    public TextView tv_record;

    private Callback mCallback;
    /**
     * Created on the first getEditTextSpanHandler call and reused after that.
     */
    private EditTextSpanHandler mEditTextSpanHandler;

    public ChatSendBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.chat_view_send_bar);
        iv_voice = findViewById(R.id.iv_voice);
        iv_expression = findViewById(R.id.iv_expression);
        iv_more = findViewById(R.id.iv_more);
        tv_send = findViewById(R.id.tv_send);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_record = (TextView) findViewById(R.id.tv_record);

        iv_voice.setOnClickListener(this);
        iv_expression.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_content.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the down event is handled: the expression toggle is cleared, and the
                // callback's answer decides whether the touch is consumed; true keeps the edit box
                // from receiving it.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mCallback != null)
                {
                    iv_expression.setSelected(false);
                    return mCallback.onTouchEditText();
                }
                return false;
            }
        });
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public EditTextSpanHandler getEditTextSpanHandler()
    {
        if (mEditTextSpanHandler == null)
            mEditTextSpanHandler = new EditTextSpanHandler(et_content);
        return mEditTextSpanHandler;
    }

    public void hideKeyboard()
    {
        FKeyboardUtil.hide(et_content);
    }

    /**
     * 文字输入模式，收起表情
     */
    public void showNormalMode()
    {
        // Also clears the expression selection, so a caller that opens the expression panel must
        // set it again afterwards, as onClick does.
        hideKeyboard();
        iv_voice.setSelected(false);
        iv_expression.setSelected(false);
        et_content.setVisibility(View.VISIBLE);
        tv_record.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Without a callback, every bar click is ignored, and no mode or selection changes.
        if (mCallback == null)
            return;

        if (v == iv_voice)
        {
            // A selected iv_voice means voice mode, so a click returns to text mode; otherwise the
            // bar switches to voice mode.
            if (iv_voice.isSelected())
            {
                showNormalMode();
                mCallback.onClickKeyboard();
            } else
            {
                // The keyboard is hidden before the edit box is removed from view.
                hideKeyboard();
                iv_voice.setSelected(true);
                iv_expression.setSelected(false);
                et_content.setVisibility(View.GONE);
                tv_record.setVisibility(View.VISIBLE);
                mCallback.onClickVoice();
            }
        } else if (v == iv_expression)
        {
            if (iv_expression.isSelected())
            {
                iv_expression.setSelected(false);
                mCallback.onClickHideExpression();
            } else
            {
                // Leaves voice mode and hides the keyboard first, then marks the expression
                // toggle.
                showNormalMode();
                iv_expression.setSelected(true);
                mCallback.onClickShowExpression();
            }
        } else if (v == iv_more)
        {
            hideKeyboard();
            iv_expression.setSelected(false);
            mCallback.onClickMore();
        } else if (v == tv_send)
        {
            // The text is sent as typed, even when empty; it is neither trimmed nor cleared here.
            mCallback.onClickSend(et_content.getText().toString());
        }
    }

    /**
     * Puts a span over its key text at the cursor and deletes the whole span before the cursor.
     */
    public static class EditTextSpanHandler
    {
        private final EditText mEditText;

        public EditTextSpanHandler(EditText editText)
        {
            mEditText = editText;
        }

        public void insertSpan(String key, Object span)
        {
            if (key == null)
                return;
            final Editable editable = mEditText.getText();
            // getSelectionStart gives -1 when the box has no selection; clamping to 0 inserts the
            // key at the start.
            final int start = Math.max(mEditText.getSelectionStart(), 0);
            editable.insert(start, key);
            // EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the key out of the span.
            editable.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public void removeSpan()
        {
            final Editable editable = mEditText.getText();
            final int end = mEditText.getSelectionStart();
            // Nothing to delete when the cursor is at the start.
            if (end <= 0)
                return;
            // By default only the one character before the cursor is deleted.
            int start = end - 1;
            for (Object span : editable.getSpans(end - 1, end, Object.class))
            {
                // A span ending exactly at the cursor moves the start back to its own start; the
                // lowest start wins. Example: cursor 10, key "[smile]" at 3..10, so 3..10 is
                // deleted instead of 9..10.
                if (editable.getSpanEnd(span) == end && editable.getSpanStart(span) < start)
                    start = editable.getSpanStart(span);
            }
            editable.delete(start, end);
        }
    }

    public interface Callback
    {
        void onClickKeyboard();

        void onClickVoice();

        void onClickShowExpression();

        void onClickHideExpression();

        void onClickMore();

        void onClickSend(String text);

        boolean onTouchEditText();
    }
}
