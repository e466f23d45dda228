package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.module_live.activity.LivePushCreaterActivity;

/**
 * 开始直播
 */
public class LiveCreateRoomActivity extends BaseActivity implements View.OnClickListener {

    private FTitle mTitleView;
    private Button btn_start_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_create_room);
        mTitleView.getItemMiddle().textTop().setText("开始直播");
        btn_start_live = findViewById(R.id.btn_start_live);
        btn_start_live.setOnClickListener(this);
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_start_live) {
            startActivity(new Intent(this, LivePushCreaterActivity.class));
            finish();
        }
    }
}
