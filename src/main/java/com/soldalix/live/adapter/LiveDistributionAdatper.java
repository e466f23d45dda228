/*
 * Lists contributors with avatar, name and an amount; setType chooses whether the amount and its
 * label are diamonds or tickets. The v icon, gender and level icons in the shared layout are
 * hidden on every bind. The divider under a row is hidden only on the last row.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.DistributionItemModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;

public class LiveDistributionAdatper extends FSimpleAdapter<DistributionItemModel> {
    /**
     * Holds the value from setType; it starts at 0, so rows show tickets until setType(1) is
     * called.
     */
    private int is_diamonds;

    public LiveDistributionAdatper(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final DistributionItemModel model) {
        ImageView civ_v_icon = (ImageView) convertView.findViewById(R.id.civ_v_icon);//大V
        ImageView iv_global_male = (ImageView) convertView.findViewById(R.id.iv_global_male);//性别
        ImageView iv_rank = (ImageView) convertView.findViewById(R.id.iv_rank);//等级
        FViewUtil.setVisibility(civ_v_icon, View.GONE);
        FViewUtil.setVisibility(iv_global_male, View.GONE);
        FViewUtil.setVisibility(iv_rank, View.GONE);

        ImageView civ_head_image = (ImageView) convertView.findViewById(R.id.civ_head_image);//头像
        TextView tv_nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);//名字
        TextView tv_name_text = (TextView) convertView.findViewById(R.id.tv_name_text);//钻石
        TextView tv_ticket = (TextView) convertView.findViewById(R.id.tv_ticket);//钻石 数量
        View line = convertView.findViewById(R.id.view_line);//下划线

        // With 5 items, positions 0 to 3 keep the divider and position 4 hides it; the else branch
        // restores it on a recycled view.
        if (position == getCount() - 1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsDefault())
                .into(civ_head_image);
        tv_nick_name.setText(model.getUser_name());
        // Only 1 selects diamonds; 0 or any other value falls through to the ticket name and
        // amount.
        if (is_diamonds == 1){
            tv_name_text.setText(AppRuntimeWorker.getDiamondName());
            tv_ticket.setText(model.getDiamonds());
        }else {
            tv_name_text.setText(AppRuntimeWorker.getTicketName());
            tv_ticket.setText(model.getTicket());

        }
    }
    /**
     * Only stores the type; rows already on screen keep their old label and amount until they are
     * bound again.
     */
    public void setType(int type){
        this.is_diamonds = type;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_distridution;
    }
}
