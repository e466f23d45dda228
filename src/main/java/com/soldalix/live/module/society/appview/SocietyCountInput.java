/*
 * Wraps an EditText and a counter TextView that shows the typed length against a configured
 * maximum. The constructor wires the views before reading XML attributes, because the attribute
 * setters write into those views. Each text change reaches afterTextChanged, which calls
 * setWordCount to rewrite the counter, color it and re-pad the input. Typing past the limit is
 * never blocked; callers check isWordCountLegal.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.module.society.R;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.FAppView;

/**
 * 输入框，显示输入字数/最大字数
 */
public class SocietyCountInput extends FAppView implements TextWatcher
{
    private EditText mSocietyEtInput;
    private TextView mSocietyTvCount;

    /**
     * Limit taken from word_count, or 1 when the attribute is absent; it drives the label, its
     * color and the legality check.
     */
    private int mMaxCount;

    public SocietyCountInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setContentView(R.layout.society_view_count_input);

        initViews();
        initAttrs(context, attrs);
    }

    private void initViews()
    {
        mSocietyEtInput = findViewById(R.id.society_et_input);
        mSocietyTvCount = findViewById(R.id.society_tv_word_count);

        mSocietyEtInput.addTextChangedListener(this);
    }

    private void initAttrs(Context context, AttributeSet attrs)
    {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SocietyCountInput);
        final int maxLine = array.getInt(R.styleable.SocietyCountInput_maxLine, Integer.MAX_VALUE);
        final String hint = array.getString(R.styleable.SocietyCountInput_input_hint);
        mMaxCount = array.getInt(R.styleable.SocietyCountInput_word_count, 1);

        setInputHint(hint);
        // Runs after mMaxCount is read, so the first label is "0/max".
        setWordCount(0);
        setInputMaxLine(maxLine);

        array.recycle();
    }

    public void setInputMaxLine(int maxLine)
    {
        // The default maxLine of Integer.MAX_VALUE takes the multi-line branch, so the input then
        // has no line cap.
        mSocietyEtInput.setSingleLine(maxLine == 1);
        if (maxLine != 1)
            mSocietyEtInput.setMaxLines(maxLine);
    }

    public void setInputHint(String hint)
    {
        mSocietyEtInput.setHint(hint);
    }

    public void setText(CharSequence text)
    {
        mSocietyEtInput.setText(text);
    }

    public String getText()
    {
        return mSocietyEtInput.getText().toString();
    }

    public void setWordCount(int count)
    {
        // With a limit of 20 and 25 characters the label reads "25/20" in red; at exactly 20 it
        // keeps the normal color.
        mSocietyTvCount.setText(count + "/" + mMaxCount);

        int color;
        if (count > mMaxCount)
        {
            color = getResources().getColor(R.color.red);
        } else
        {
            color = getResources().getColor(R.color.society_count_input_count_color);
        }
        mSocietyTvCount.setTextColor(color);

        final int countWidth = FViewUtil.getWidth(mSocietyTvCount);
        final int countMargin = FViewUtil.getMarginLayoutParams(mSocietyTvCount).rightMargin;

        // The right padding is the counter's current width plus its right margin, so typed text
        // stops short of the counter; it is redone on every count because the label widens with
        // its digits.
        final int paddingRight = countWidth + countMargin;
        FViewUtil.setPaddingRight(mSocietyEtInput, paddingRight);
    }

    public boolean isWordCountLegal()
    {
        final String text = getText();
        // Measures the same char length the counter shows, so the check and the label agree.
        return text.length() <= mMaxCount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        final int length = TextUtils.isEmpty(s) ? 0 : s.length();
        setWordCount(length);
    }
}
