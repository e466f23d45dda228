package com.soldalix.module_live_pay.activity;

import android.os.Bundle;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.sd.lib.title.FTitle;

/**
 * 付费直播的付费和收费记录
 */
public class PayBalanceActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_balance);
    }

    @Override
    protected View onCreateTitleView()
    {
        FTitle title = new FTitle(this);
        title.getItemMiddle().textTop().setText(getString(R.string.commerce_pay_balance_title));
        return title;
    }
}
