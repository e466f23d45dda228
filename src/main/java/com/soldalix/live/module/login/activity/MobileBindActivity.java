/*
 * Lets the user bind a phone number in two steps: send a verification code to the typed number,
 * then submit that number with the typed code. The number is kept only after the send-code reply
 * is ok, so binding is refused until a code was sent. The bind call always uses the number that
 * received the code. requestMobileBind is the hook that subclasses replace to send a different
 * bind request.
 */
package com.soldalix.live.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.R;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_send_mobile_verifyResponse;
import com.soldalix.live.module.login.model.Settings_mobile_bindingResponse;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FCountDownButton;

public class MobileBindActivity extends BaseActivity
{
    private FCountDownButton btn_send_code;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_mobile_bind;

    /**
     * Created in onCreateTitleView; onCreate sets its middle text after setContentView.
     */
    private FTitle mTitleView;

    /**
     * Null until a send-code reply is ok; it is cleared at the start of every send, so a failed
     * resend blocks binding.
     */
    protected String mStrMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act_mobile_bind);

        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        btn_send_code = findViewById(R.id.btn_send_code);
        tv_mobile_bind = findViewById(R.id.tv_mobile_bind);

        mTitleView.getItemMiddle().textTop().setText("手机绑定");

        register();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void register()
    {
        btn_send_code.setCallback(new FCountDownButton.Callback()
        {
            @Override
            public void onClick(FCountDownButton button)
            {
                clickSendCode();
            }
        });

        tv_mobile_bind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickMobileBind();
            }
        });
    }

    private void clickSendCode()
    {
        // The number is trimmed, but the code read in clickMobileBind is not.
        final String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile))
        {
            FToast.show("请输入手机号码");
            return;
        }

        LoginInterface.requestSendMobileVerify(1, mobile, null,
                new AppRequestCallback<Login_send_mobile_verifyResponse>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        mStrMobile = null;
                    }

                    @Override
                    public void onSuccess()
                    {
                        if (getActModel().isOk())
                        {
                            mStrMobile = mobile;
                            // The reply time is in seconds and the button timer takes
                            // milliseconds, so 60 becomes 60000.
                            btn_send_code.startTimer(getActModel().getTime() * 1000);
                        }
                    }
                });
    }

    private void clickMobileBind()
    {
        if (TextUtils.isEmpty(mStrMobile))
        {
            FToast.show("请先发送验证码");
            return;
        }

        final String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code))
        {
            FToast.show("请输入验证码");
            return;
        }

        // Sends mStrMobile, not the current field text, so editing the number after sending has no
        // effect.
        requestMobileBind(mStrMobile, code);
    }

    /**
     * Default binding for a user who is already logged in: the screen closes on an ok reply.
     * LoginMobileBindActivity overrides this.
     */
    protected void requestMobileBind(String mobile, String code)
    {
        LoginInterface.requestMobileBind(mobile, code, new AppRequestCallback<Settings_mobile_bindingResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    finish();
            }
        });
    }
}
