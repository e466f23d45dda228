/*
 * Fills one row of paid-live records from a LivePayContDataModel: head image, nickname, start time
 * and diamond total, with a caller-set text before the total. Tapping a row passes its model to
 * the adapter's item click callback.
 */
package com.soldalix.module_live_pay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.lib.adapter.FSimpleAdapter;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_live_pay.model.LivePayContDataModel;

/**
 * 付费直播记录：对方头像、昵称、时间及钻石数，钻石数前加上设置的文字
 */
public class PayBalanceAdapter extends FSimpleAdapter<LivePayContDataModel>
{
    /**
     * Starts empty so rows show the bare total until setText is called; with "-" set, a total of
     * 120 shows as "-120".
     */
    private String mText = "";

    public PayBalanceAdapter(Activity activity)
    {
        super(activity);
    }

    public void setText(String text)
    {
        mText = text;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_pay_balance;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final LivePayContDataModel model)
    {
        // Row views are looked up in convertView by id on each bind.
        final ImageView iv_head = get(R.id.iv_head, convertView);
        final TextView tv_nick = get(R.id.tv_nick, convertView);
        final TextView tv_time = get(R.id.tv_time, convertView);
        final TextView tv_diamonds = get(R.id.tv_diamonds, convertView);

        GlideUtil.loadHeadImage(model.getHead_image()).into(iv_head);
        tv_nick.setText(model.getNick_name());
        tv_time.setText(model.getStart_time());
        // The prefix and the long total are joined as text, so no number formatting is applied.
        tv_diamonds.setText(mText + model.getTotal_diamonds());
        // The listener is set on every bind, so a reused row always reports the model it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyItemClickCallback(model, v);
            }
        });
    }
}
