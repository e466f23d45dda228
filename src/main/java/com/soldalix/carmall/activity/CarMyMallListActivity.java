/*
 * Opens a screen that only inflates the `car_act_my_mall_list` layout. `start` launches it from
 * any activity without extras, so nothing is passed to the content the layout declares.
 */
package com.soldalix.carmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;

public class CarMyMallListActivity extends BaseActivity
{
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, CarMyMallListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_act_my_mall_list);
    }
}
