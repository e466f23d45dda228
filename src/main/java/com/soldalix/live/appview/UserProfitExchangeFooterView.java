/*
 * Footer row for exchanging profit: an EditText for the amount, an optional rate line, and a
 * result line built from a format template, a currency name and a count. Tapping the row, its icon
 * or the field highlights the row, shows the keyboard and notifies an EditTextOnClickCallback;
 * doClearFocus reverses this. Text changes are forwarded to a caller-supplied TextWatcher, so the
 * host can compute the result and push it back through setCountText.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FNumberUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

public class UserProfitExchangeFooterView extends BaseAppView implements TextWatcher {
    private LinearLayout mLlExchangeInput;
    private ImageView mIvExchangeDrawable;
    private EditText mEtExchangeInput;
    private TextView mTvExchangeRate;
    private TextView mTvExchangeCount;
    private ImageView mIvExchangeCheck;
    //是否使用选中图标
    private boolean checkIconEnabled;
    //输入框文本监听
    private TextWatcher mTextWatcher;
    //EditText是否被点击
    private EditTextOnClickCallback mCallback;
    //兑换结果模板
    private String mFormatStr;
    //当前货币名称
    private String mCurrencyName;

    public UserProfitExchangeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read before init() because initData formats the initial result line with it.
        mCurrencyName = AppRuntimeWorker.getDiamondName();

        init();
    }

    private void init() {
        setContentView(R.layout.view_user_profit_exchange_footer);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mLlExchangeInput = findViewById(R.id.ll_exchange_input);
        mIvExchangeDrawable = findViewById(R.id.iv_exchange_drawable);
        mEtExchangeInput = findViewById(R.id.et_exchange_input);
        mTvExchangeRate = findViewById(R.id.tv_exchange_rate);
        mTvExchangeCount = findViewById(R.id.tv_exchange_count);
        mIvExchangeCheck = findViewById(R.id.iv_exchange_check);
        // Defaults to true, so the check mark appears on focus unless setCheckIconEnabled(false)
        // is called.
        checkIconEnabled = true;
    }

    private void initListener() {
        // The view registers itself as the field's watcher and relays each event to mTextWatcher,
        // so a watcher set later still receives later edits.
        mEtExchangeInput.addTextChangedListener(this);

        mLlExchangeInput.setOnClickListener(this);
        mIvExchangeDrawable.setOnClickListener(this);
        mEtExchangeInput.setOnClickListener(this);
    }

    /**
     * Shows the result line for a count of 0. A template or currency name set afterwards takes
     * effect only when initData or setCountText runs again.
     */
    public void initData() {
        String formatResult = "";
        // A non-empty custom template wins over the string resource. Either template receives the
        // count as a long first and the currency name second, e.g. template "%d %s" with count 0
        // and name "Gold" gives "0 Gold".
        if (!TextUtils.isEmpty(mFormatStr)) {
            formatResult = String.format(mFormatStr, 0, mCurrencyName);
        } else {
            formatResult = String.format(getResources().getString(R.string.live_user_profit_exchange_custom_result), 0, mCurrencyName);
        }

        FViewBinder.setTextView(mTvExchangeCount, formatResult, formatResult);
    }

    public void setCheckIconEnabled(boolean enabled) {
        this.checkIconEnabled = enabled;
    }


    public void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public void setCallback(EditTextOnClickCallback callback) {
        mCallback = callback;
    }

    /**
     * Lazily installs a no-op callback so onClick can call it without a null check; a later
     * setCallback replaces it.
     */
    public EditTextOnClickCallback getCallback() {

        if (mCallback == null) {
            mCallback = new EditTextOnClickCallback() {
                @Override
                public void onEditTextOnClick() {

                }
            };
        }

        return mCallback;
    }

    public long getInputCount() {
        // Parses the field's current text with FNumberUtil on every call; no parsed value is
        // cached.
        return FNumberUtil.getLong(mEtExchangeInput.getText().toString());
    }

    public void setInputCount(CharSequence inputStr) {
        mEtExchangeInput.setText(inputStr);
        // Moves the cursor to the end of the new text so further typing appends.
        mEtExchangeInput.setSelection(mEtExchangeInput.getText().length());
    }

    /**
     * Focusability is re-enabled first because doClearFocus turns it off, and requestFocus needs a
     * focusable view.
     */
    public void doRequestFocus() {
        mEtExchangeInput.setFocusable(true);
        mEtExchangeInput.setFocusableInTouchMode(true);
        mEtExchangeInput.requestFocus();
        // The input service comes from FContext's context, and the keyboard is shown only when the
        // service is available.
        InputMethodManager imm = (InputMethodManager) FContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEtExchangeInput, 0);
        }
        //背景高光，显示对号
        FViewUtil.setBackgroundResource(mLlExchangeInput, R.drawable.user_profit_exchange_selected);
        // The row is highlighted either way, but the check mark appears only when checkIconEnabled
        // is true.
        FViewUtil.setVisibleOrGone(mIvExchangeCheck, checkIconEnabled);
    }

    /**
     * Leaves the field non-focusable, so touches cannot refocus it until a click runs
     * doRequestFocus again. The keyboard is hidden through the field's window token, and the
     * normal background returns.
     */
    public void doClearFocus() {
        mEtExchangeInput.setFocusable(false);
        mEtExchangeInput.setFocusableInTouchMode(false);
        mEtExchangeInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) FContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtExchangeInput.getWindowToken(), 0);
        }
        FViewUtil.setBackgroundResource(mLlExchangeInput, R.drawable.user_profit_exchange_normal);
        FViewUtil.setVisibleOrGone(mIvExchangeCheck, false);
    }

    public void clearInput() {
        mEtExchangeInput.setText("");
    }

    public void setRateText(CharSequence text) {
        FViewBinder.setTextViewVisibleOrGone(mTvExchangeRate, text);
    }

    public void setFormatStr(String formatStr) {
        mFormatStr = formatStr;
    }

    public void setCurrencyName(String currencyName) {
        mCurrencyName = currencyName;
    }

    public void setInputHint(CharSequence hint) {
        mEtExchangeInput.setHint(hint);
    }

    public void setInputDrawable(int drawableResId) {
        mIvExchangeDrawable.setImageResource(drawableResId);
    }

    public void setCountText(long count) {
        String formatResult = "";
        if (!TextUtils.isEmpty(mFormatStr)) {
            formatResult = String.format(mFormatStr, count, mCurrencyName);
        } else {
            formatResult = String.format(getResources().getString(R.string.live_user_profit_exchange_custom_result), count, mCurrencyName);
        }
        FViewBinder.setTextView(mTvExchangeCount, formatResult, formatResult);
    }

    public void setCountText(Number count) {
        String formatResult = "";
        if (!TextUtils.isEmpty(mFormatStr)) {
            // longValue drops any fraction, e.g. 12.9 becomes 12, and a null count throws a
            // NullPointerException here.
            formatResult = String.format(mFormatStr, count.longValue(), mCurrencyName);
        } else {
            formatResult = String.format(getResources().getString(R.string.live_user_profit_exchange_custom_result), count.longValue(), mCurrencyName);
        }

        FViewBinder.setTextView(mTvExchangeCount, formatResult, formatResult);
    }

    @Override
    public void onClick(View v) {
        // Matches by id, so the field, its icon and the surrounding row all take the same
        // focus-and-notify path.
        int id = v.getId();
        if (id == R.id.et_exchange_input || id == R.id.iv_exchange_drawable || id == R.id.ll_exchange_input) {
            doRequestFocus();
            getCallback().onEditTextOnClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Events are forwarded only once setTextWatcher has supplied a watcher; edits made before
        // that are not reported.
        if (mTextWatcher != null) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mTextWatcher != null) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mTextWatcher != null) {
            mTextWatcher.afterTextChanged(s);
        }
    }

    public interface EditTextOnClickCallback {
        void onEditTextOnClick();
    }
}
