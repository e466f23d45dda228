/*
 * Settings screen that routes four rows to minor mode, mobile binding, the about page and logout;
 * the minor mode row picks its dialog from a stored preference.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FPreferencesUtil;
import com.soldalix.live.R;
import com.soldalix.live.dialog.QsnModeOpenDialog;
import com.soldalix.live.dialog.QsnModeOpenKeyDialog;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.login.activity.MobileBindActivity;
import com.soldalix.module_common.app.App;

/**
 * 设置：未成年模式、绑定手机、关于我们、退出登录
 */
public class LiveUserSettingActivity extends BaseActivity implements View.OnClickListener
{
    private FTitle mTitleView;
    private View ll_qsn_mode;
    private View ll_mobile_bind;
    private View ll_about;
    private View btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_setting);
        mTitleView.getItemMiddle().textTop().setText("设置");
        ll_qsn_mode = findViewById(R.id.ll_qsn_mode);
        ll_mobile_bind = findViewById(R.id.ll_mobile_bind);
        ll_about = findViewById(R.id.ll_about);
        btn_logout = findViewById(R.id.btn_logout);
        ll_qsn_mode.setOnClickListener(this);
        ll_mobile_bind.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v)
    {
        if (v == ll_qsn_mode)
        {
            // When "qsn_mode_open" is true, or has never been stored (the default is true), the
            // open dialog is shown; only a stored false takes the branch below.
            if (FPreferencesUtil.getBoolean("qsn_mode_open", true))
            {
                new QsnModeOpenDialog(this).show();
            } else
            {
                // 未成年模式开着：输入家长密码关闭
                final QsnModeOpenKeyDialog dialog = new QsnModeOpenKeyDialog(this);
                dialog.setContent(0, "关闭未成年模式", "请输入家长密码");
                dialog.show();
            }
        } else if (v == ll_mobile_bind)
        {
            // Binding and the about page are plain screen launches; this screen stays underneath.
            startActivity(new Intent(this, MobileBindActivity.class));
        } else if (v == ll_about)
        {
            startActivity(new Intent(this, LiveAboutActivity.class));
        } else if (v == btn_logout)
        {
            // Logout is handed to the application object; this screen does not finish itself here.
            App.getApplication().logout();
        }
    }
}
