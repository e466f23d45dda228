/*
 * Binds rows of a join-application list into the layout society_item_society_details_list_apply,
 * one SocietyDetailListModel per row. The owner registers a Callback through setCallback.
 * onBindData fills the avatar, name, sex icon, rank icon and live indicators from the model. It
 * then wires four click targets (row, agree, reject, join-live) so that each passes that row's
 * model and the clicked view to the callback. The listeners call mCallback directly, so
 * setCallback has to come before any row is tapped.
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
import com.sd.libcore.view.CircleImageView;

/**
 * Description：加入申请适配器
 */
public class SocietyDetailsListApplyAdapter extends FSimpleRecyclerAdapter<SocietyDetailListModel> {
    /**
     * Receives this adapter's per-row actions; each method gets the model of the row that was
     * tapped and the view that took the click.
     */
    public interface Callback {
        /**
         * 点击item
         *
         * @param model
         * @param view
         */
        void onClickItem(SocietyDetailListModel model, View view);

        /**
         * 点击了同意
         *
         * @param model
         * @param view
         */
        void onClickAgree(SocietyDetailListModel model, View view);

        /**
         * 点击了拒绝
         *
         * @param model
         * @param view
         */
        void onClickReject(SocietyDetailListModel model, View view);

        /**
         * 点击加入直播间
         *
         * @param model
         * @param view
         */
        void onClickJoinLive(SocietyDetailListModel model, View view);
    }

    /**
     * Set by setCallback and read only when a click happens, so it can be set or replaced after
     * rows are already bound.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.society_item_society_details_list_apply;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SocietyDetailListModel> holder, int position, final SocietyDetailListModel model) {
        LinearLayout llRoot = holder.get(R.id.ll_root);//根View
        CircleImageView civHeadImage = holder.get(R.id.civ_head_image);//头像
        TextView tvShowLive = holder.get(R.id.tv_show_live);//正在直播
        TextView tvNickName = holder.get(R.id.tv_nick_name);//用户名
        ImageView ivGlobalMale = holder.get(R.id.iv_global_male);//性别
        ImageView ivRank = holder.get(R.id.iv_rank);//等级
        TextView txvAgree = holder.get(R.id.txv_agree);//同意
        TextView txvRefuse = holder.get(R.id.txv_refuse);//拒绝
        TextView tvWatchLive = holder.get(R.id.tv_watch_live);//进入房间

        ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), model.getUser_image(), civHeadImage);

        // The live badge and the enter-room button share one rule: both show only when
        // getLive_in() returns exactly 1, and any other value hides both with GONE so they free
        // their layout space.
        if (model.getLive_in() == 1) {
            FViewUtil.setVisibility(tvShowLive, View.VISIBLE);
            FViewUtil.setVisibility(tvWatchLive, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(tvShowLive, View.GONE);
            FViewUtil.setVisibility(tvWatchLive, View.GONE);
        }

        tvNickName.setText(model.getUser_name());

        // A sex value of 0 or below hides the icon entirely; any positive value shows the drawable
        // chosen by the model's getSexResId.
        if (model.getUser_sex() > 0) {
            FViewUtil.setVisibility(ivGlobalMale, View.VISIBLE);
            ivGlobalMale.setImageResource(model.getSexResId());
        } else {
            FViewUtil.setVisibility(ivGlobalMale, View.GONE);
        }

        ivRank.setImageResource(model.getLevelImageResId());

        // New listeners are attached on every bind, so a recycled view holder reports the model it
        // currently shows rather than one it displayed before.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickItem(model, v);
            }
        });

        txvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickAgree(model, v);
            }
        });

        txvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickReject(model, v);
            }
        });

        tvWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickJoinLive(model, v);
            }
        });
    }
}
