package com.soldalix.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;

/**
 * 认证
 */
public class LiveUserCenterAuthentActivity extends BaseActivity {

    private FTitle mTitleView;
    private TextView tv_authent_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_center_authent);
        mTitleView.getItemMiddle().textTop().setText("认证");
        tv_authent_state = findViewById(R.id.tv_authent_state);
        requestData();
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void requestData() {
        CommonInterface.requestMyUserInfo(new AppRequestCallback<App_userinfoActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk() && getActModel().getUser() != null) {
                    tv_authent_state.setText(getStateText(getActModel().getUser().getIs_authentication()));
                }
            }
        });
    }

    private static String getStateText(int state) {
        switch (state) {
            case 1:
                return "认证审核中";
            case 2:
                return "已认证";
            case 3:
                return "认证未通过";
            default:
                return "未认证";
        }
    }
}
