/*
 * Shows the live-streaming agreement and records acceptance. On creation it calls getXy with 10;
 * on an ok reply it parses the raw result as JSON and shows data.content when that is non-empty,
 * and otherwise the layout's text stays. Tapping agree sets the stored user's is_agree to 1 and
 * saves the user. It then opens the create-room screen and closes this one.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * 直播内容协议
 */
public class LiveCreaterAgreementActivity extends BaseActivity implements View.OnClickListener {

    private FTitle mTitleView;
    private TextView tv_content;
    private Button btn_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_creater_agreement);
        mTitleView.getItemMiddle().textTop().setText("直播协议");
        tv_content = findViewById(R.id.tv_content);
        btn_agree = findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(this);
        requestAgreement();
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void requestAgreement() {
        CommonInterface.getXy(10, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    // Content is read from the raw result string rather than the typed model; a
                    // reply without a data object yields null and is skipped.
                    JSONObject data = JSON.parseObject(getResult()).getJSONObject("data");
                    if (data != null && !TextUtils.isEmpty(data.getString("content"))) {
                        tv_content.setText(data.getString("content"));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_agree) {
            // With no stored user the flag is not saved, but the create-room screen still opens.
            UserModel user = UserModelDao.query();
            if (user != null) {
                user.setIs_agree(1);
                UserModelDao.insertOrUpdate(user);
            }
            // finish removes the agreement screen from the back stack, so pressing back from
            // create-room does not return here.
            startActivity(new Intent(this, LiveCreateRoomActivity.class));
            finish();
        }
    }
}
