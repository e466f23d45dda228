package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.appview.ranking.LiveContTotalView;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 贡献榜：extra_user_id 的用户（没有传入时是自己）的贡献榜
 */
public class LiveMySelfContActivity extends BaseActivity
{
    private FTitle mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_myself_cont);
        mTitleView.getItemMiddle().textTop().setText("贡献榜");
        ((LiveContTotalView) findViewById(R.id.view_cont)).requestCont(false);
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }
}
