package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 开始直播
 */
public class LiveCreateRoomActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "extra_title";

    private static final String CLASS_PUSH_CREATER = "com.soldalix.module_live.activity.LivePushCreaterActivity";

    private FTitle mTitleView;
    private EditText et_title;
    private Button btn_start_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_create_room);
        mTitleView.getItemMiddle().textTop().setText("开始直播");
        et_title = findViewById(R.id.et_title);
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
            Intent intent = new Intent();
            intent.setClassName(this, CLASS_PUSH_CREATER);
            intent.putExtra(EXTRA_TITLE, et_title.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }
}
