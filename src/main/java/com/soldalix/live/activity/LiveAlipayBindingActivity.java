/*
 * Screen for binding an Alipay account. It reads the account and the real name, checks that both
 * are non-blank after trimming, then sends them through TouchCommonInterface.requestBindingAlipay.
 * An ok reply shows a toast and closes the screen; any other reply shows the model's error text
 * and keeps the screen open.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.touch.common.TouchCommonInterface;

/**
 * 绑定支付宝
 */
public class LiveAlipayBindingActivity extends BaseActivity implements View.OnClickListener {

    private FTitle mTitleView;
    private EditText et_alipay_account;
    private EditText et_alipay_name;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_alipay_binding);
        // Relies on onCreateTitleView having already assigned mTitleView by this point; otherwise
        // this line throws.
        mTitleView.getItemMiddle().textTop().setText("绑定支付宝");
        et_alipay_account = findViewById(R.id.et_alipay_account);
        et_alipay_name = findViewById(R.id.et_alipay_name);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            clickSubmit();
        }
    }

    private void clickSubmit() {
        // Trimmed so input made only of spaces counts as empty and is rejected below.
        final String account = et_alipay_account.getText().toString().trim();
        final String name = et_alipay_name.getText().toString().trim();
        // The account is checked first, so when both fields are empty only the account prompt
        // appears.
        if (TextUtils.isEmpty(account)) {
            FToast.show("请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            FToast.show("请输入真实姓名");
            return;
        }
        TouchCommonInterface.requestBindingAlipay(account, name, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // The callback alone does not mean the binding worked; the parsed model's isOk
                // decides between closing the screen and showing its error.
                if (getActModel().isOk()) {
                    FToast.show("绑定成功");
                    finish();
                } else {
                    FToast.show(getActModel().getError());
                }
            }
        });
    }
}
