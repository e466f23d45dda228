/*
 * Binds rows of the group owner and family leader list into
 * society_item_society_details_list_creater, filling avatar, name, sex and rank from a
 * SocietyDetailListModel and toggling the live and family labels. It keeps no state and no
 * callback of its own; a row tap is handed to the base adapter's notifyItemClickCallback.
 */
package com.soldalix.live.module.society.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FViewUtil;

/**
 * Description：群主和家族长适配器
 */
public class SocietyDetailsListCreaterAdapter extends FSimpleRecyclerAdapter<SocietyDetailListModel> {
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.society_item_society_details_list_creater;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SocietyDetailListModel> holder, int position, final SocietyDetailListModel model) {
        LinearLayout llRoot = holder.get(R.id.ll_root);//根View
        ImageView ivImage = holder.get(R.id.iv_image);//头像
        TextView tvWatchLive = holder.get(R.id.tv_watch_live);//正在直播
        TextView tvNickName = holder.get(R.id.tv_nick_name);//用户名
        TextView tvFamily = holder.get(R.id.tv_family);//家族长
        ImageView ivGlobalMale = holder.get(R.id.iv_global_male);//性别
        ImageView ivRank = holder.get(R.id.iv_rank);//等级

        //加载头像
        ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), model.getUser_image(), ivImage);

        // Only one live view exists in this row; it shows when getLive_in() is 1 and is GONE for
        // any other value.
        if (model.getLive_in() == 1) {
            FViewUtil.setVisibility(tvWatchLive, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(tvWatchLive, View.GONE);
        }

        tvNickName.setText(model.getUser_name());

        // The tvFamily label appears only when getUser_position() is exactly 1.
        if (model.getUser_position() == 1) {
            FViewUtil.setVisibility(tvFamily, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(tvFamily, View.GONE);
        }

        // A sex value above 0 shows the icon from getSexResId; 0 or below hides it.
        if (model.getUser_sex() > 0) {
            FViewUtil.setVisibility(ivGlobalMale, View.VISIBLE);
            ivGlobalMale.setImageResource(model.getSexResId());
        } else {
            FViewUtil.setVisibility(ivGlobalMale, View.GONE);
        }

        ivRank.setImageResource(model.getLevelImageResId());

        // The listener is set again on each bind so a recycled row hands over the model it now
        // displays.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }
}
