/*
 * Fills one withdrawal record row per RecordBean, using the item_live_profit_record layout. The
 * row shows the money text, a status label derived from the is_pay code, and a time string.
 */
package com.soldalix.diamond_withdrawal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.adapter.FSimpleAdapter;

/**
 * 平台收益记录的Adapter
 */

public class RecordAdapter extends FSimpleAdapter<RecordBean> {

    public RecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, RecordBean data) {

        // The adapter's get helper finds these views inside convertView by id, so all three ids
        // must exist in the layout returned by getLayoutId.
        TextView tv_money=get(R.id.tv_money,convertView);
        TextView tv_time=get(R.id.tv_time,convertView);
        TextView tv_state=get(R.id.tv_state,convertView);
        // Concatenating with an empty string turns the price into text, so a price of 50 shows as
        // 50元.
        tv_money.setText(""+data.getPrice()+"元");
        tv_state.setText(getRecordState(data.getIs_pay()));
        tv_time.setText(getRecordTime(data));


    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_profit_record;
    }

    //只显示兑换时间
    private String getRecordTime(RecordBean recordBean)
    {
        // - 状态 0未审核 1兑换成功 2兑换失败
        int is_pay = recordBean.getIs_pay();
        if (is_pay == 0)
        {
            return recordBean.getCreate_time();
        } else
        {
            return recordBean.getCreate_time();
        }
    }

    //钻石兑换的状态
    private String getRecordState(int is_pay)
    {
        // Codes 0, 1 and 2 each get a fixed label. Any other value, such as 3 or -1, falls through
        // to 兑换中.
        if(is_pay==0)
        {
            return "未审核";
        }else if(is_pay==1)
        {
            return "提现成功";
        }else if(is_pay==2)
        {
            return "提现失败";
        }
        return "兑换中";
    }



}
