/*
 * Form for attaching a red packet to a video post. It reads the post id from the weiboId extra,
 * checks that amount and count are filled in, and posts a red_packet add request. A progress
 * dialog shows while the request runs. An ok answer posts a RedBean on the event bus and closes
 * the screen; any other answer leaves the form open for another try.
 */
package com.soldalix.videopack;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.utils.context.FToast;

/**
 * 给视频发红包：每个红包的金额和个数
 */
public class AddRedActivity extends BaseActivity {
    private String weiboId;
    private EditText etMoney;
    private EditText etCount;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_red);
        // Not checked before submitting; it is sent as the weibo_id value as read.
        weiboId = getIntent().getStringExtra("weiboId");

        ((TextView) findViewById(R.id.tv_title)).setText("发红包");
        // Both clicks go to this activity's onClick, which tells them apart by id and by view.
        findViewById(R.id.rl_back).setOnClickListener(this);
        etMoney = findViewById(R.id.et_money);
        etCount = findViewById(R.id.et_count);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v == tvSubmit) {
            submit();
        }
    }

    private void submit() {
        // Trimmed first, so " 5 " is sent as "5" and a field of only spaces counts as empty.
        String money = etMoney.getText().toString().trim();
        String count = etCount.getText().toString().trim();
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(count)) {
            FToast.show("请填写红包金额和个数");
            return;
        }

        // Paired with dismissProgressDialog in onFinish, which runs on success and failure alike.
        showProgressDialog("");
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "red_packet")
                .put("act", "add")
                .put("weibo_id", weiboId)
                .put("money", money)
                .put("count", count);
        request.execute(new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // RedPackHomeActivity reloads its list on a posted RedBean.
                    FEventBus.getDefault().post(new RedBean());
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
