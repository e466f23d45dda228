/*
 * Web page for the user's game-sharing earnings. Before the base web activity runs its onCreate,
 * this screen puts the stored user's distribution URL and the title into its own intent.
 */
package com.soldalix.live.activity;

import android.os.Bundle;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.activity.AppWebViewActivity;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * 游戏分享收益：打开用户的分享收益页面
 */
public class LiveGamesDistributionActivity extends AppWebViewActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        final UserModel user = UserModelDao.query();
        // With no stored user the URL extra is null.
        getIntent().putExtra(EXTRA_URL, user == null ? null : user.getDistribution_url());
        getIntent().putExtra(EXTRA_TITLE, "游戏分享收益");
        super.onCreate(savedInstanceState);
    }
}
