/*
 * Lets the host type a price for paid live, with a hint worded for per-minute or per-scene
 * pricing. Confirm checks that the input is not empty, closes the dialog and passes the value to
 * the callback as an int.
 */
package com.soldalix.module_live_pay.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.utils.context.FToast;

/**
 * 主播填写付费直播的价格
 */
public class LivePayFeeDialog extends FDialoger implements View.OnClickListener
{
    private final EditText et_live_fee;
    private final View tv_confirm;
    private final Callback mCallback;

    /**
     * @param payType 0 按时间付费，1 按场景付费
     */
    public LivePayFeeDialog(Activity activity, int payType, Callback callback)
    {
        super(activity);
        setContentView(R.layout.dialog_live_pay_fee);
        mCallback = callback;
        et_live_fee = findViewById(R.id.et_live_fee);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        // Any payType other than 0 gets the per-scene wording.
        final String unit = payType == 0 ? "每分钟" : "每场";
        et_live_fee.setHint(unit + "收取的" + AppRuntimeWorker.getDiamondName());
    }

    @Override
    public void onClick(View v)
    {
        final String text = et_live_fee.getText().toString();
        // An empty field shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(text))
        {
            FToast.show("请输入价格");
            return;
        }
        // The dialog is dismissed before the callback runs.
        dismiss();
        // Integer.parseInt throws NumberFormatException for text that is not an int, for example a
        // value above 2147483647.
        mCallback.onConfirm(Integer.parseInt(text));
    }

    public interface Callback
    {
        void onConfirm(int liveFee);
    }
}
