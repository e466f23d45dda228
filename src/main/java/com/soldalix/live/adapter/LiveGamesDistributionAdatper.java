/*
 * Shows game contributors as rows of an avatar and a sum, and reports a tap on a row to the
 * adapter's click callback with that row's model. The v icon, gender and level icons from the
 * layout are hidden on every bind, since this list shows none of them.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.GameContributorModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;

public class LiveGamesDistributionAdatper extends FSimpleAdapter<GameContributorModel>{


    public LiveGamesDistributionAdatper(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, final View convertView, ViewGroup parent, final GameContributorModel model) {
        ImageView civ_v_icon = (ImageView) convertView.findViewById(R.id.civ_v_icon);//大V
        ImageView iv_global_male = (ImageView) convertView.findViewById(R.id.iv_global_male);//性别
        ImageView iv_rank = (ImageView) convertView.findViewById(R.id.iv_rank);//等级
        // Hidden on each bind so a recycled row never shows them.
        FViewUtil.setVisibility(civ_v_icon, View.GONE);
        FViewUtil.setVisibility(iv_global_male, View.GONE);
        FViewUtil.setVisibility(iv_rank, View.GONE);

        ImageView civ_head_image = (ImageView) convertView.findViewById(R.id.civ_head_image);//头像
        TextView tv_text_sum = (TextView) convertView.findViewById(R.id.tv_text_sum);//钻石 数量

        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsDefault())
                .into(civ_head_image);

        // The sum is shown as the model returns it, with no label or formatting added.
        tv_text_sum.setText(model.getSum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // convertView is the view the listener is attached to, so it is the same view as
                // the clicked v.
                notifyItemClickCallback(model,convertView);
            }
        });

    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_game_distridution;
    }
}
