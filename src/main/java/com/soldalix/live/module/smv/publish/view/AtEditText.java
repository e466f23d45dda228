/*
 * Keeps mention tokens inside an editable text field and treats each one as a single unit.
 * addAtSpan inserts the mask prefix, the shown name and a space at the caret. It marks that range
 * with a marker span carrying the user id, plus a colour span, and getUserIds later reads back the
 * ids whose marked text is still intact. onTextChanged drops a marker when one character is typed
 * at or inside its mention, and reports typing of the mask character through Callback. onKeyDown
 * turns the first delete inside a mention into a selection of the whole mention, so the next
 * delete removes it.
 */
package com.soldalix.live.module.smv.publish.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.soldalix.live.module.smv.R;
import com.sd.lib.utils.context.FResUtil;

import java.util.ArrayList;
import java.util.List;

public class AtEditText extends AppCompatEditText {
    /**
     * Set when the last delete key selected or removed a mention, so the following delete is
     * passed to the default handling unchanged.
     */
    private boolean selectionSpan;
    private StringBuilder builder;
    private Callback mCallback;
    /**
     * Typing this text fires the callback, and addAtSpan replaces it with any non-empty unionId it
     * receives. Because it is compared with one typed character, only a one-character mask can
     * ever match.
     */
    private String mMaskText = "@";

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Only single-character insertions are checked; pastes, multi-character inserts and
        // deletions skip both the span check and the mask check.
        if (lengthBefore == 0 && lengthAfter == 1) {
            Editable textEditable = getText();
            AtTextSpan[] spans = textEditable.getSpans(0, getText().length(), AtTextSpan.class);
            for (AtTextSpan span : spans) {
                int spanStart = getText().getSpanStart(span);
                int spanEnd = getText().getSpanEnd(span);
                // A character typed at a mention's start or strictly inside it breaks the mention.
                // Typing at its end does not, since the spans are exclusive at both ends.
                boolean isSpanStart = start == spanStart;
                boolean isSpanStartEnd = (start > spanStart && start < spanEnd);
                if (isSpanStart || isSpanStartEnd) {
                    // The text is copied with its spans and only this marker is removed, so the
                    // colour span stays. setText replaces the content and resets the caret, so the
                    // caret is put back at the insertion point.
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.removeSpan(span);
                    setText(spannableString);
                    setSelection(start);
                    // Only the first matching mention is handled.
                    break;
                }

            }
            if (TextUtils.isEmpty(mMaskText)) {
                return;
            }
            char c = text.charAt(start);
            if (String.valueOf(c).equals(mMaskText)) {
                getCallback().onInputMaskCallback();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key-down clears the flag, so only a delete right after a selecting delete
        // acts on the selection.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_DEL) {
            selectionSpan = false;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (selectionSpan) {
                selectionSpan = false;
                return super.onKeyDown(keyCode, event);
            }
            // On the first delete inside a mention, the whole mention is selected (or deleted when
            // the caret is at its end) and the key is consumed. For example, caret 6 in a mention
            // at 3..8 selects 3..8, and the next delete removes that selection through the default
            // handling.
            selectionSpan = selectionSpan(getSelectionStart());
            if (selectionSpan) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean selectionSpan(int start) {
        AtTextSpan[] spans = getText().getSpans(0, getText().length(), AtTextSpan.class);
        for (AtTextSpan span : spans) {
            int spanStart = getText().getSpanStart(span);
            int spanEnd = getText().getSpanEnd(span);
            if (start > spanStart && start < spanEnd) {
                setSelection(spanStart, spanEnd);
                return true;
            } else {
                // Tests the end of the whole field, not the text right after this span.
                boolean isAddText = !getText().toString().endsWith(span.getShowText());
                if (start == spanEnd && isAddText == true) {
                    SpannableString spannableString = new SpannableString(getText());
                    spannableString.removeSpan(span);
                    // Deletes the mention's range in place.
                    getText().delete(spanStart, spanEnd);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加一个at span
     */
    public void addAtSpan(String unionId, String showText, String userId) {

        // When the field ends with unionId, only its last character is removed before inserting,
        // which drops a one-character mask the user just typed.
        if (!TextUtils.isEmpty(unionId) && String.valueOf(getText()).endsWith(unionId)) {
            // 删除unionId并添加spannable文字
            getText().delete(getText().length() - 1, getText().length());
        }

        builder = new StringBuilder();
        if (!TextUtils.isEmpty(unionId)) {
            mMaskText = unionId;
            // Both the inserted text and the span's shown text are the prefix, the name and one
            // trailing space; for example, "@" and "Tom" give "@Tom ".
            builder.append(unionId).append(showText).append(" ");
        } else {
            builder.append(showText).append(" ");
        }
        // The range computed below relies on the caret sitting right after the inserted text.
        getText().insert(getSelectionStart(), builder.toString());
        SpannableString spannableString = new SpannableString(getText());
        // Span covers the inserted text including its trailing space; e.g. caret 10 after
        // inserting "@Tom " (5 chars) gives 5..10.
        int startSelect = getSelectionEnd() - builder.toString().length();
        int endSelect = getSelectionEnd();
        makeSpan(spannableString, new UnSpanText(startSelect, endSelect, builder.toString()), userId);
        // setText swaps the field's content for the spanned copy, and the caret is then set back
        // to the mention's end.
        setText(spannableString);
        setSelection(endSelect);

    }

    /**
     * 获取所有的userId集合
     */
    public List<String> getUserIds() {
        List<String> userIds = new ArrayList<>();

        AtTextSpan[] spans = getText().getSpans(0, getText().length(), AtTextSpan.class);
        for (AtTextSpan span : spans) {
            // A mention counts only if the text under its span still equals its full shown text,
            // so a partly deleted or edited mention is skipped. The same user added twice is
            // listed twice.
            String s = getText().toString().substring(getText().getSpanStart(span),
                    getText().getSpanEnd(span));
            // 查看span对应的文案是否被完全替换，没有的话就不加入
            if (s.equals(span.getShowText())) {
                userIds.add(span.getUserId());
            }
        }
        return userIds;
    }

    /**
     * 生成一部分span的text
     */
    private void makeSpan(Spannable spannable, UnSpanText currentUnSpanText, String userId) {
        // Both spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not pulled into
        // the mention.
        AtTextSpan atTextSpan = new AtTextSpan(currentUnSpanText.returnText, userId);
        spannable.setSpan(atTextSpan, currentUnSpanText.start, currentUnSpanText.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                FResUtil.getResources().getColor(R.color.res_main_color));
        spannable.setSpan(foregroundColorSpan, currentUnSpanText.start,
                currentUnSpanText.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * at添加后的text
     */
    private class AtTextSpan extends MetricAffectingSpan {
        private String showText;
        private String userId;

        private AtTextSpan(String showText, String userId) {
            this.showText = showText;
            this.userId = userId;
        }

        private String getShowText() {
            return showText;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            // do nothing
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#0000FF"));
        }
    }

    /**
     * 记录待生成span的文字及其位置
     */
    private class UnSpanText {
        int start;
        int end;
        String returnText;

        UnSpanText(int start, int end, String text) {
            this.start = start;
            this.end = end;
            returnText = text;
        }
    }

    public interface Callback {
        void onInputMaskCallback();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Lazily installs an empty callback so onTextChanged can call it without a null check.
     */
    private Callback getCallback() {
        if (mCallback == null) {
            mCallback = new Callback() {
                @Override
                public void onInputMaskCallback() {

                }
            };
        }
        return mCallback;
    }
}
