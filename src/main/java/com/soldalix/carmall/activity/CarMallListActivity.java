/*
 * Opens a screen whose whole content is the `car_act_mall_list` layout. `start` launches it from
 * any activity with no extras, so it passes no data of its own to what the layout shows.
 */
package com.soldalix.carmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;

public class CarMallListActivity extends BaseActivity
{
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, CarMallListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_act_mall_list);
    }
}
