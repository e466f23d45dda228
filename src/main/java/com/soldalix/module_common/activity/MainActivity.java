/*
 * Acts only as a forwarding entry: on creation it opens the live main page and finishes itself, so
 * Back does not return here.
 */
package com.soldalix.module_common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_main.activity.LiveMainActivity;

/**
 * 主页入口：打开直播主页后关闭自己
 */
public class MainActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LiveMainActivity.class));
        finish();
    }
}
