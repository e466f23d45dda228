/*
 * Lets the user enter a number of diamonds and a remark, then submit a withdrawal request. The
 * caller passes the withdrawable diamond count as an Intent extra through startActivity. onCreate
 * reads that extra before the label is drawn. The activity is both the click handler and the
 * amount field's TextWatcher, and it caps typed amounts at that count. Submitting sends the remark
 * and amount to TouchCommonInterface.requesetWithdrawal, and the screen closes once the server
 * reports success.
 */
package com.soldalix.diamond_withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.touch.common.TouchCommonInterface;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;

/**
 * 钻石兑换申请界面
 */

public class RequestWithdrawalActivity extends BaseActivity implements TextWatcher {

    private EditText et_reward_num;
    private TextView tv_do_submit;
    private TextView tv_money;//展示可兑换
    private FTitle mTitleView;//设置标题栏
    private EditText etRemake;

    public static final String EXTRA_USEABLE_TICKET = "extra_available_ticket";

    /**
     * Stays 0 when the extra is missing, in which case any positive amount typed is reset to 0.
     */
    private int exchangeable_total_tickets = 0;//可兑换的钻石总余额

    /**
     * The count passed here becomes the upper bound enforced in afterTextChanged.
     */
    public static void startActivity(Activity activity, int availableTicket) {
        Intent intent = new Intent(activity, RequestWithdrawalActivity.class);
        intent.putExtra(EXTRA_USEABLE_TICKET, availableTicket);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_withdrawal);
        et_reward_num = (EditText) findViewById(R.id.et_reward_num);
        tv_do_submit = (TextView) findViewById(R.id.tv_do_submit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        etRemake= (EditText) findViewById(R.id.etRemake);

        // The hint is set again further down with a literal string, and that later value is the
        // one shown.
        et_reward_num.setHint(getString(R.string.touch_take_reward_text_1));

        // initTitle needs mTitleView, which onCreateTitleView creates, so that view must already
        // exist here. getExtraDatas must run before the available-count label is set below.
        initTitle();
        getExtraDatas();
        initView();

        et_reward_num.setHint("请输入提现钻石数量");
        tv_money.setText("可提现钻石数量:" + exchangeable_total_tickets);

    }

    @Override
    protected View onCreateTitleView() {

        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void initTitle() {
        mTitleView.getItemMiddle().textTop().setText("提现");
    }

    private void getExtraDatas() {
        Intent intent = getIntent();
        exchangeable_total_tickets = intent.getIntExtra(EXTRA_USEABLE_TICKET, 0);
    }

    private void initView() {
        tv_do_submit.setOnClickListener(this);  //提交提现申请
        et_reward_num.addTextChangedListener(this); //钻石兑换数量EditText的TextWatcher


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the submit button is handled here; any other click is left to BaseActivity's
        // onClick.
        if (id == R.id.tv_do_submit) {
            doCommit();
        }
    }

    //提交请求
    private void doCommit() {
        String amount = et_reward_num.getText().toString();

        // Both fields are required. The remark is trimmed, but the amount text is sent untrimmed
        // and unparsed, for example "300".
        if (TextUtils.isEmpty(amount)) {
            FToast.show("请填写提现数量");
            return;
        }
        String remark=etRemake.getText().toString().trim();
        if(TextUtils.isEmpty(remark))
        {
            FToast.show("请填写提现备注");
            return;
        }
        TouchCommonInterface.requesetWithdrawal(remark,amount, new AppRequestCallback<BaseResponse>() {
            @Override
            public void onSuccess() {
                // The screen closes only when the reply reports ok; otherwise the form stays open.
                if (getActModel().isOk()){
                    FToast.show("已提交审核");
                    finish();
                }
            }
        });


    }





    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //输入的数量不超过可兑换的钻石总数
    @Override
    public void afterTextChanged(Editable s) {
        String tickets = s.toString();
        if (!TextUtils.isEmpty(tickets)) {
            // For example, with 500 available, typing 800 replaces the text with "500" and moves
            // the cursor to the end.
            long availiable = Long.parseLong(tickets);
            if (availiable > exchangeable_total_tickets) {
                // setText calls this watcher again, but the new value equals the limit, so the
                // second pass changes nothing.
                et_reward_num.setText(exchangeable_total_tickets + "");
                et_reward_num.setSelection(et_reward_num.getText().toString().length());
            }
        }
    }
}
