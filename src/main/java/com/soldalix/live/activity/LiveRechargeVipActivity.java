/*
 * Shows whether the locally stored user has VIP and sends the user to the account screen to
 * recharge.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * VIP：显示是否已开通，开通走账户充值
 */
public class LiveRechargeVipActivity extends BaseActivity implements View.OnClickListener
{
    private FTitle mTitleView;
    private TextView tv_vip_state;
    private View btn_recharge;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_recharge_vip);
        // mTitleView is assigned only in onCreateTitleView, so this line depends on that hook
        // having run during the calls above; otherwise it would be null here.
        mTitleView.getItemMiddle().textTop().setText("VIP");
        tv_vip_state = findViewById(R.id.tv_vip_state);
        btn_recharge = findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(this);

        final UserModel user = UserModelDao.query();
        // A missing cached user or any is_vip value other than 1 shows the not-opened text, so
        // only exactly 1 counts as VIP.
        tv_vip_state.setText(user != null && user.getIs_vip() == 1 ? "已开通VIP" : "未开通VIP");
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
        // Only the recharge button is registered with this listener, so any other view falls
        // through and nothing happens.
        if (v == btn_recharge)
        {
            startActivity(new Intent(this, LiveUserAccountActivity.class));
        }
    }
}
