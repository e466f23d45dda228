/*
 * Mobile-number login screen. The send button requests a code and starts its countdown, and the
 * login button posts the number and the code. Both login paths first pass the first-login flag and
 * the new level to the tips handler. A first login then opens SupplyInfoActivity with the user id
 * and nickname; otherwise the login stream completes the login.
 */
package com.soldalix.live.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.R;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.model.Login_send_mobile_verifyResponse;
import com.soldalix.live.module.login.stream.LoginStreamHandler;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FCountDownButton;

/**
 * 手机号验证码登录，新手机号登录后先完善资料
 */
public class MobileRegisterActivity extends BaseActivity
{
    private EditText et_mobile;
    private EditText et_code;
    private FCountDownButton btn_send_code;
    private TextView tv_login;

    /**
     * Assigned in onCreateTitleView, which BaseActivity.setContentView calls, so it can be used
     * only after that call.
     */
    private FTitle mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act_mobile_register);

        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        btn_send_code = findViewById(R.id.btn_send_code);
        tv_login = findViewById(R.id.tv_login);

        // Must stay after setContentView; before it, mTitleView is still null.
        mTitleView.getItemMiddle().textTop().setText("手机登录");

        btn_send_code.setCallback(new FCountDownButton.Callback()
        {
            @Override
            public void onClick(FCountDownButton button)
            {
                clickSendCode();
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickLogin();
            }
        });
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void clickSendCode()
    {
        final String mobile = et_mobile.getText().toString().trim();
        // The input is trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(mobile))
        {
            FToast.show("请输入手机号码");
            return;
        }

        LoginInterface.requestSendMobileVerify(0, mobile, null, new AppRequestCallback<Login_send_mobile_verifyResponse>()
        {
            @Override
            public void onSuccess()
            {
                // The countdown starts only on an ok response. The time is in seconds, so 60 gives
                // a 60000 ms timer, and a response that is not ok starts no countdown.
                if (getActModel().isOk())
                    btn_send_code.startTimer(getActModel().getTime() * 1000);
            }
        });
    }

    private void clickLogin()
    {
        final String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile))
        {
            FToast.show("请输入手机号码");
            return;
        }
        final String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code))
        {
            FToast.show("请输入验证码");
            return;
        }

        LoginInterface.requestLoginMobile(mobile, code, new AppRequestCallback<Login_commonResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    handleLoginSuccess(getActModel());
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Dismissing in onFinish rather than onSuccess also closes the dialog when the
                // response is not ok, a case onSuccess ignores.
                dismissProgressDialog();
            }
        });
    }

    private void handleLoginSuccess(Login_commonResponse response)
    {
        final UserModel userModel = response.getUser_info();
        // Without user info, neither the tips handler nor the navigation runs.
        if (userModel == null)
        {
            FToast.show("没有获取到用户信息");
            return;
        }

        // Only exactly 1 counts as a first login; 0 or any other value takes the normal login
        // path.
        final boolean isFirstLogin = response.getFirst_login() == 1;
        LoginStreamHandler.DEFAULT.loginHandleLoginTips(isFirstLogin, response.getNew_level());
        if (isFirstLogin)
        {
            // The profile screen needs the user id and finishes at once without it. This activity
            // stays open underneath.
            final Intent intent = new Intent(this, SupplyInfoActivity.class);
            intent.putExtra(SupplyInfoActivity.EXTRA_USER_ID, userModel.getUser_id());
            intent.putExtra(SupplyInfoActivity.EXTRA_NICK_NAME, userModel.getNick_name());
            startActivity(intent);
        } else
        {
            LoginStreamHandler.DEFAULT.loginHandleLoginSuccess(this, userModel);
        }
    }
}
