/*
 * Abstract base for shop goods screens that wires a title bar's left and right items to abstract
 * click hooks, keeps one confirm dialog that later calls reuse, and gives trimmed EditText
 * helpers. While the view is attached, an activity key-event observer passes key events to a
 * cancelable-view detector. The detector's onBackPressed override calls clickTitleLeft, so back
 * handling and the left title item share one hook. Subclasses must call initTitle before using
 * mTitle.
 */
package com.soldalix.shop.appview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventact.observer.ActivityKeyEventObserver;
import com.sd.lib.res.R;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.extend.FCancelableViewDetector;

public abstract class ShopGoodsBaseView extends BaseAppView {
    protected FTitle mTitle;
    protected FDialogConfirmView mConfirmView;

    public ShopGoodsBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化Title样式
     */
    protected void initTitle(int resid) {
        // The cast assumes the view with this id is an FTitle, and the next line needs it to be
        // found.
        mTitle = (FTitle) findViewById(resid);
        mTitle.getItemLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitleLeft();
            }
        });

        // Colors the right item's bottom text with the library main color, then sends its clicks
        // to clickTitleRight.
        mTitle.getItemRight().textBottom().setTextColor(getResources().getColor(R.color.res_main_color)).item()
                .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitleRight();
            }
        });
        // Called last, so subclasses can set texts on an mTitle that is already assigned.
        initTitleText();
    }

    /**
     * 初始化Title的文字
     */
    protected abstract void initTitleText();

    /**
     * 点击左边
     */
    protected abstract void clickTitleLeft();

    /**
     * 点击右边
     */
    protected abstract void clickTitleRight();


    /**
     * 显示对话框
     */
    protected void showDialog(String content, String textConfirm, String textCancel) {
        // The dialog is built only on the first call and then reused, so later calls just replace
        // its three texts.
        if (null == mConfirmView) {
            mConfirmView = new FDialogConfirmView(getActivity());
            mConfirmView.setCallback(new DialogConfirmView.Callback() {

                @Override
                public void onClickConfirm(View view, DialogConfirmView dialogView) {
                    // Keeps the superclass callback's confirm handling before running the subclass
                    // hook.
                    super.onClickConfirm(view, dialogView);
                    clickDialogConfirm();
                }
            });
            // Set as not cancelable, so back presses and outside touches do not dismiss the
            // dialog.
            mConfirmView.getDialoger().setCancelable(false);
        }
        mConfirmView.setTextContent(content);
        mConfirmView.setTextConfirm(textConfirm);
        mConfirmView.setTextCancel(textCancel);
        mConfirmView.getDialoger().show();
    }

    /**
     * 确认弹框按钮
     */
    protected abstract void clickDialogConfirm();

    /**
     * EditText中是否为空
     * @return true表示为空
     */
    protected boolean isEtEmpty(EditText editText) {
        // Trims first, so whitespace-only text counts as empty: "  " becomes "" and the method
        // returns true.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断参数是否完整
     */
    protected abstract boolean isParamsComplete();

    /**
     * 获取EditText的字符
     */
    protected String getEtContent(EditText editText) {
        // Returns the trimmed text, so " ab " gives "ab".
        return editText.getText().toString().trim();
    }

    /**
     * Returning true marks the back press as handled after routing it to the same hook as the left
     * title item.
     */
    private final FCancelableViewDetector mCancelableViewDetector = new FCancelableViewDetector(this) {
        @Override
        protected boolean onBackPressed() {
            clickTitleLeft();
            return true;
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so key events reach the detector only
        // while the view is in a window.
        mActivityKeyEventObserver.register(getActivity());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActivityKeyEventObserver.unregister();
    }

    private final ActivityKeyEventObserver mActivityKeyEventObserver = new ActivityKeyEventObserver() {
        @Override
        public boolean onActivityDispatchKeyEvent(Activity activity, KeyEvent event) {
            // The detector's result is returned, telling the observer whether it consumed the
            // event.
            return mCancelableViewDetector.dispatchKeyEvent(event);
        }
    };
}
