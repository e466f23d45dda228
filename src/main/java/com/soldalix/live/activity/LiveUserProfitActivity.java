/*
 * Shows the ticket balance and exchanges tickets for diamonds, either by a preset rule picked from
 * the grid or by a custom count typed in the footer. The two choices exclude each other: tapping a
 * rule clears the footer input, and tapping the footer's edit text clears the rule selection.
 * mTicket and mRatio come from the exchange-rule request, which runs on every onResume and again
 * after each successful exchange. The footer's text watcher uses them to cap the input and preview
 * the diamond count.
 */
package com.soldalix.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;
import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveUserProfitExchangeNewAdapter;
import com.soldalix.live.appview.UserProfitExchangeFooterView;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.model.App_exchangeRuleActModel;
import com.soldalix.live.model.ExchangeModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 收益：印票余额，按规则或自定义数量兑换钻石
 */
public class LiveUserProfitActivity extends BaseActivity {

    private FTitle mTitleView;
    private TextView tv_ticket_name;
    private TextView tv_ticket;
    private FRecyclerView rv_exchange;

    private LiveUserProfitExchangeNewAdapter mAdapter;
    private UserProfitExchangeFooterView mFooterView;
    /**
     * Ticket balance from the last rule response; it stays 0 until the first response, so any
     * positive input typed before then is clamped to 0.
     */
    private long mTicket;
    /**
     * Diamonds per ticket from the last rule response, used for the preview and the rate text.
     */
    private double mRatio;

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
        rv_exchange = findViewById(R.id.rv_exchange);
        tv_ticket_name.setText(AppRuntimeWorker.getTicketName());

        mFooterView = new UserProfitExchangeFooterView(this, null);
        mFooterView.setInputHint("自定义兑换" + AppRuntimeWorker.getTicketName() + "数量");
        mFooterView.doClearFocus();
        // Focusing the custom input drops the selected rule, so requestExchange then sends the
        // typed count.
        mFooterView.setCallback(new UserProfitExchangeFooterView.EditTextOnClickCallback() {
            @Override
            public void onEditTextOnClick() {
                mAdapter.getSelectManager().clearSelected();
            }
        });
        mFooterView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不能超过印票余额
                if (mFooterView.getInputCount() > mTicket) {
                    mFooterView.setInputCount(String.valueOf(mTicket));
                    return;
                }
                // The preview is truncated toward zero: 7 tickets at ratio 0.35 gives 2.45, shown
                // as 2.
                mFooterView.setCountText((long) (mFooterView.getInputCount() * mRatio));
            }
        });

        // Rules are laid out in a vertical grid of three columns, with the custom input as the
        // adapter footer.
        rv_exchange.setGridLayoutManager(FRecyclerView.VERTICAL, 3);
        mAdapter = new LiveUserProfitExchangeNewAdapter(this);
        mAdapter.setFooterView(mFooterView);
        mAdapter.setItemClickCallback(new ItemClickCallback<ExchangeModel>() {
            @Override
            public void onItemClick(int position, ExchangeModel item, View view) {
                if (item == null)
                    return;
                // Selecting a rule and then clearing the footer input keeps only one way of
                // exchanging active at a time.
                mAdapter.getSelectManager().setSelected(item, true);
                mFooterView.clearInput();
                mFooterView.doClearFocus();
            }
        });
        rv_exchange.setAdapter(mAdapter);
        findViewById(R.id.btn_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExchange();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the balance and rules current when returning from
        // another screen.
        requestData();
    }

    @Override
    protected View onCreateTitleView() {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void requestData() {
        CommonInterface.requestExchangeRule(new AppRequestCallback<App_exchangeRuleActModel>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    mTicket = getActModel().getTicket();
                    mRatio = getActModel().getRatio();
                    tv_ticket.setText(String.valueOf(mTicket));
                    mFooterView.setRateText("兑换比例：1" + AppRuntimeWorker.getTicketName() + "=" + mRatio + AppRuntimeWorker.getDiamondName());
                    mAdapter.getDataHolder().setData(getActModel().getExchange_rules());
                }
            }
        });
    }

    private void requestExchange() {
        final ExchangeModel rule = mAdapter.getSelectManager().getSelectedItem();
        // With a rule selected, its id is sent with count 0; with none, id 0 is sent with the
        // footer count. E.g. rule id 5 gives (5, 0), while no rule and input 120 gives (0, 120).
        CommonInterface.requestDoExchange(rule == null ? 0 : rule.getId(), rule == null ? mFooterView.getInputCount() : 0, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                if (getActModel().isOk()) {
                    FToast.show("兑换成功");
                    // Only the custom input is cleared; a selected rule stays selected while the
                    // balance is reloaded.
                    mFooterView.clearInput();
                    requestData();
                }
            }
        });
    }
}
