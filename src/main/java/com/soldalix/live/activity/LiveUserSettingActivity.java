package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.dialog.QsnModeOpenDialog;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_common.app.App;

/**
 * 设置：未成年模式、退出登录
 */
public class LiveUserSettingActivity extends BaseActivity implements View.OnClickListener
{
    private FTitle mTitleView;
    private View ll_qsn_mode;
    private View btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_setting);
        mTitleView.getItemMiddle().textTop().setText("设置");
        ll_qsn_mode = findViewById(R.id.ll_qsn_mode);
        btn_logout = findViewById(R.id.btn_logout);
        ll_qsn_mode.setOnClickListener(this);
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
            new QsnModeOpenDialog(this).show();
        } else if (v == btn_logout)
        {
            App.getApplication().logout();
        }
    }
}
