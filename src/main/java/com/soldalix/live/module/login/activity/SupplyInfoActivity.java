/*
 * Profile completion for a first login. The user id and a suggested nickname come from the intent
 * extras, and submit sends the nickname and sex for that user. On an ok response that carries user
 * info, the login stream completes the login.
 */
package com.soldalix.live.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.login.R;
import com.soldalix.live.module.login.common.LoginInterface;
import com.soldalix.live.module.login.model.Login_commonResponse;
import com.soldalix.live.module.login.stream.LoginStreamHandler;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;

/**
 * 完善信息：新用户填写昵称和性别后完成登录
 */
public class SupplyInfoActivity extends BaseActivity
{
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_NICK_NAME = "extra_nick_name";

    private EditText et_nick_name;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private TextView tv_submit;

    private FTitle mTitleView;

    /**
     * Read once from the intent. onCreate finishes the activity when it is null or empty, and the
     * submit listener is attached only after that check, so clickSubmit always has a value.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act_supply_info);

        et_nick_name = findViewById(R.id.et_nick_name);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);
        tv_submit = findViewById(R.id.tv_submit);

        mTitleView.getItemMiddle().textTop().setText("完善信息");

        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (TextUtils.isEmpty(mUserId))
        {
            FToast.show("参数为空");
            finish();
            // Returning here skips the nickname and submit setup, so nothing more runs after
            // finish.
            return;
        }
        // A missing nickname extra leaves the field empty, because TextView treats null text as
        // empty.
        et_nick_name.setText(getIntent().getStringExtra(EXTRA_NICK_NAME));

        tv_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickSubmit();
            }
        });
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void clickSubmit()
    {
        final String nickName = et_nick_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickName))
        {
            FToast.show("请输入昵称");
            return;
        }
        // A sex must be chosen; with neither radio button checked, no request is sent.
        if (!rb_male.isChecked() && !rb_female.isChecked())
        {
            FToast.show("请选择性别");
            return;
        }
        // Male maps to "1" and female to "2".
        final String sex = rb_male.isChecked() ? "1" : "2";

        LoginInterface.requestDoUpdate(mUserId, nickName, sex, "", new AppRequestCallback<Login_commonResponse>()
        {
            @Override
            public void onSuccess()
            {
                // A response that is not ok, or has no user info, leaves the screen open with no
                // further action here.
                if (getActModel().isOk() && getActModel().getUser_info() != null)
                    LoginStreamHandler.DEFAULT.loginHandleLoginSuccess(SupplyInfoActivity.this, getActModel().getUser_info());
            }
        });
    }
}
