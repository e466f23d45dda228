/*
 * Lets the user send a typed amount of one currency to another user. The type given at
 * construction picks the labels (3 shows diamonds, any other value game coins) and is also sent to
 * the server. Callers must call setCurrency with the current balance and setToUserId before the
 * user taps send, because onClick checks the amount against mCurrency and requestSendCurrency
 * posts mToUserId. A response that reports ok is passed to the listener and closes the dialog.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.chat.model.Deal_send_propResponse;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.sd.lib.dialogview.impl.BaseDialogView;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;
import com.sd.lib.utils.context.FToast;

/**
 * 赠送游戏币（type 2）或钻石（type 3）给私聊对象：输入数量后发送
 */
public class LiveGameExchangeDialog extends BaseDialogView implements View.OnClickListener
{
    private TextView tv_title;
    private TextView tv_currency;
    private EditText et_num;
    private View btn_send;

    /**
     * Sent unchanged as the request's type parameter; only the value 3 changes the labels.
     */
    private final int mType;
    private final OnSuccessListener mListener;
    /**
     * Upper limit for the amount. It stays 0 until setCurrency is called, and then every positive
     * amount is rejected as insufficient.
     */
    private long mCurrency;
    private String mToUserId;

    public LiveGameExchangeDialog(Activity activity, int type, OnSuccessListener listener)
    {
        super(activity);
        mType = type;
        mListener = listener;
        setContentView(R.layout.dialog_live_game_exchange);
        tv_title = findViewById(R.id.tv_title);
        tv_currency = findViewById(R.id.tv_currency);
        et_num = findViewById(R.id.et_num);
        btn_send = findViewById(R.id.btn_send);

        tv_title.setText(getCurrencyName() + "赠送");
        btn_send.setOnClickListener(this);
    }

    private String getCurrencyName()
    {
        return mType == 3 ? "钻石" : "游戏币";
    }

    /**
     * 当前拥有的数量
     */
    public void setCurrency(long currency)
    {
        mCurrency = currency;
        tv_currency.setText("当前" + getCurrencyName() + "：" + currency);
    }

    public void setToUserId(String toUserId)
    {
        mToUserId = toUserId;
    }

    @Override
    public void onClick(View v)
    {
        if (v == btn_send)
        {
            final String text = et_num.getText().toString();
            if (TextUtils.isEmpty(text))
            {
                FToast.show("请输入数量");
                return;
            }
            // Example with a balance of 100: "0" fails the first check, "150" fails the balance
            // check, and "50" goes on to the request.
            final long num = Long.parseLong(text);
            if (num <= 0)
            {
                FToast.show("请输入数量");
                return;
            }
            if (num > mCurrency)
            {
                FToast.show(getCurrencyName() + "不足");
                return;
            }
            requestSendCurrency(num);
        }
    }

    private void requestSendCurrency(long num)
    {
        final Request request = new PostRequest();
        request.getParams().put("ctl", "games")
                .put("act", "send_currency")
                .put("type", mType)
                .put("num", num)
                .put("to_user_id", mToUserId);
        request.execute(new AppRequestCallback<Deal_send_propResponse>()
        {
            @Override
            public void onSuccess()
            {
                // Only an ok response triggers the listener and closes the dialog; otherwise the
                // dialog stays open so the user can try again.
                if (getActModel().isOk())
                {
                    if (mListener != null)
                        mListener.onSendCurrencySuccess(getActModel());
                    dismiss();
                }
            }
        });
    }

    public interface OnSuccessListener
    {
        /**
         * 兑换成功
         *
         * @param exchangeGoldCoin 兑换得到的游戏币
         * @param currentGoldCoin  当前游戏币
         */
        void onExchangeSuccess(long exchangeGoldCoin, long currentGoldCoin);

        /**
         * 赠送成功
         */
        void onSendCurrencySuccess(Deal_send_propResponse response);
    }
}
