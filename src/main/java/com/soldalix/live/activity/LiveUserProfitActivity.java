package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;

/**
 * 收益
 */
public class LiveUserProfitActivity extends BaseActivity {

    private FTitle mTitleView;
    private TextView tv_ticket_name;
    private TextView tv_ticket;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveUserProfitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_profit);
        mTitleView.getItemMiddle().textTop().setText("收益");
        tv_ticket_name = findViewById(R.id.tv_ticket_name);
        tv_ticket = findViewById(R.id.tv_ticket);
        tv_ticket_name.setText(AppRuntimeWorker.getTicketName());
    }

    @Override
    protected void onResume() {
        super.onResume();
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
                    tv_ticket.setText(String.valueOf(getActModel().getUser().getTicket()));
                }
            }
        });
    }
}
