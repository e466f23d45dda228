/*
 * Lists withdrawal records, each row showing the amount in yuan, a state label and a time. The
 * item's is_pay code picks both the label and which timestamp is shown.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.soldalix.live.R;
import com.soldalix.live.model.GainRecordModel;
import com.sd.lib.adapter.FSimpleAdapter;

/**
 * 提现记录
 */
public class LiveUserProfitRecordAdapter extends FSimpleAdapter<GainRecordModel> {
    public LiveUserProfitRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, GainRecordModel item) {
        TextView tvMoney = get(R.id.tv_money, convertView);
        TextView tvTime = get(R.id.tv_time, convertView);
        TextView tvState = get(R.id.tv_state, convertView);

        // One code drives both the state and the time, so they agree: 3 shows 提现 with the pay
        // time, and any other value, such as 0, shows 兑换中 with the creation time.
        int type = item.getIs_pay();

        tvMoney.setText(item.getMoney() + "元");
        tvState.setText(getRecordState(type));
        tvTime.setText(getRecordTime(type, item));
    }

    /**
     * Records with code 3 show when they were paid; all others show when they were created.
     */
    private String getRecordTime(int type, GainRecordModel item) {
        String result;
        if (type == 3) {
            result = item.getPay_time();
        } else {
            result = item.getCreate_time();
        }
        return result;
    }

    private String getRecordState(int type) {
        String result;
        if (type == 3) {
            result = "提现";
        } else {
            result = "兑换中";
        }
        return result;
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_profit_record;
    }
}
