/*
 * Displays a page built only from the smv_act_select_up_content layout, with no click handling or
 * data loading of its own; start opens it from any activity without extras.
 */
package com.soldalix.live.module.smv.publish.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.smv.R;

public class SmvSelectUpContentActivity extends BaseActivity
{

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, SmvSelectUpContentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_select_up_content);
    }
}
