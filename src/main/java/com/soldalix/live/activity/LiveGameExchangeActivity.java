/*
 * Game-coin exchange screen. The exchange rate and the diamond and coin balances come from intent
 * extras, each defaulting to 0. The screen shows the rate and both balances. On each edit of the
 * amount field it recomputes how many coins that amount buys, as the amount times the rate,
 * truncated.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 兑换游戏币：显示兑换比例和余额，按输入的数量算出能兑换的游戏币
 */
public class LiveGameExchangeActivity extends BaseActivity
{
    private FTitle mTitleView;
    private TextView tv_rate;
    private TextView tv_balance;
    private EditText et_num;
    private TextView tv_result;

    /**
     * Coins per one unit of the diamond currency, read once in onCreate; a missing extra gives 0,
     * which makes every result 0.
     */
    private double mRate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_game_exchange);
        mTitleView.getItemMiddle().textTop().setText("兑换游戏币");
        tv_rate = findViewById(R.id.tv_rate);
        tv_balance = findViewById(R.id.tv_balance);
        et_num = findViewById(R.id.et_num);
        tv_result = findViewById(R.id.tv_result);

        mRate = getIntent().getDoubleExtra("key_exchange_rate", 0);
        final long diamonds = getIntent().getLongExtra("key_user_diamonds", 0);
        final long coins = getIntent().getLongExtra("key_user_coins", 0);

        tv_rate.setText("1" + AppRuntimeWorker.getDiamondName() + " = " + mRate + "游戏币");
        tv_balance.setText(AppRuntimeWorker.getDiamondName() + "：" + diamonds + "  游戏币：" + coins);
        et_num.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                final String text = s.toString();
                // An empty field counts as 0.
                final long num = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
                // The product is truncated, not rounded: 7 at a rate of 1.5 gives 10.5 and shows
                // 10.
                tv_result.setText("可兑换" + (long) (num * mRate) + "游戏币");
            }
        });
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }
}
