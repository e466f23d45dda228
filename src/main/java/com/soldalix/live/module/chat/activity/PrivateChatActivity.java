/*
 * Hosts a private chat screen: it builds a PrivateChatView for the user id passed in the intent,
 * makes the view's back click finish the activity, and hands permission results on to
 * EasyPermissionHelper.
 */
package com.soldalix.live.module.chat.activity;

import android.os.Bundle;

import com.soldalix.live.module.chat.appview.PrivateChatView;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.zyq.easypermission.EasyPermissionHelper;

/**
 * 私聊界面
 */
public class PrivateChatActivity extends BaseActivity
{
    /**
     * 聊天对象id
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    private PrivateChatView mChatView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The id read under EXTRA_USER_ID is null when the launching intent lacks that extra, and
        // it is passed to the view unchanged.
        mChatView = new PrivateChatView(this, getIntent().getStringExtra(EXTRA_USER_ID));
        mChatView.setClickListener(new PrivateChatView.ClickListener()
        {
            @Override
            public void onClickBack()
            {
                finish();
            }
        });
        setContentView(mChatView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called after the base class so that permission requests made through
        // EasyPermissionHelper also receive the result.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
