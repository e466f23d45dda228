/*
 * Phone-binding screen reached after a third-party login that needs a phone. It reuses the
 * send-code and bind UI of MobileBindActivity, but replaces the bind request with one that also
 * carries the login type, id and token from the intent, and completes login with the returned
 * user.
 */
package com.soldalix.live.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Settings_mobile_bindingResponse;
import com.soldalix.live.module.login.stream.LoginStreamHandler;
import com.sd.lib.utils.context.FToast;

public class LoginMobileBindActivity extends MobileBindActivity
{
    public static final String EXTRA_LOGIN_TYPE = "extra_login_type";
    public static final String EXTRA_OPEN_ID = "extra_open_id";
    public static final String EXTRA_ACCESS_TOKEN = "extra_access_token";

    private String mLoginType;
    private String mOpenid;
    private String mAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // All three extras are required; if any is missing or empty the screen shows a toast and
        // finishes, because the bind request needs all of them.
        mLoginType = getIntent().getStringExtra(EXTRA_LOGIN_TYPE);
        mOpenid = getIntent().getStringExtra(EXTRA_OPEN_ID);
        mAccessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);

        if (TextUtils.isEmpty(mLoginType)
                || TextUtils.isEmpty(mOpenid)
                || TextUtils.isEmpty(mAccessToken))
        {
            FToast.show("参数为空");
            finish();
        }
    }

    @Override
    protected void requestMobileBind(String mobile, String code)
    {
        LoginInterface.requestLoginMobileBind(mobile, code, mLoginType, mOpenid, mAccessToken,
                new AppRequestCallback<Settings_mobile_bindingResponse>()
                {
                    @Override
                    public void onSuccess()
                    {
                        // On an ok reply the returned user_info goes to the login handler; this
                        // screen does not finish itself here.
                        if (getActModel().isOk()) {

                            UserModel userModel = getActModel().getUser_info();
                            LoginStreamHandler.DEFAULT.loginHandleLoginSuccess(LoginMobileBindActivity.this.getActivity(), userModel);
                        }
                    }
                });
    }
}
