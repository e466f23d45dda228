/*
 * Binds fan list rows into society_item_society_details_list_fans and decides for each row whether
 * a delete button is shown. Two inputs drive that choice: mIsLeader, read once from
 * SocietyStreamIsLeaderGetter when the adapter is built, and mType, which the owner must set
 * through setType before any row is bound. Taps on the row, the enter-room button and the delete
 * button go to an optional Callback; when none is set, they do nothing.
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
import com.soldalix.live.module.society.stream.SocietyStreamIsLeaderGetter;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.CircleImageView;

/**
 * Description：群粉丝列表适配器
 */
public class SocietyDetailsListFansAdapter extends FSimpleRecyclerAdapter<SocietyDetailListModel> {
    public interface Callback {
        /**
         * 点击item
         *
         * @param model
         * @param view
         */
        void onClickItem(SocietyDetailListModel model, View view);

        /**
         * 点击加入直播间
         *
         * @param model
         * @param view
         */
        void onClickJoinLive(SocietyDetailListModel model, View view);

        /**
         * 点击删除
         *
         * @param model
         * @param view
         */
        void onClickDelete(SocietyDetailListModel model, View view);
    }

    /**
     * Read once when the adapter is constructed; a later change in what the getter returns does
     * not reach this adapter.
     */
    private boolean mIsLeader = SocietyStreamIsLeaderGetter.DEFAULT.societyIsLeader();

    /**
     * 列表类型，只能设置一次；2 时不显示删除
     */
    private int mType = -1;
    /**
     * May stay null; every listener below checks it before calling.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Only the first call made while mType is still negative takes effect, so setType(1) followed
     * by setType(2) leaves mType at 1. Passing a negative value leaves it unset, so binding still
     * throws and a later call can still assign. The refresh rebinds rows already on screen with
     * the new type.
     */
    public void setType(int type) {
        if (mType < 0) {
            mType = type;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.society_item_society_details_list_fans;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SocietyDetailListModel> holder, int position, final SocietyDetailListModel model) {
        LinearLayout llRoot = holder.get(R.id.ll_root);//根View
        CircleImageView civHeadImage = holder.get(R.id.civ_head_image);//头像
        TextView tvShowLive = holder.get(R.id.tv_show_live);//正在直播
        TextView tvNickName = holder.get(R.id.tv_nick_name);//用户名
        ImageView ivFamily = holder.get(R.id.iv_family);//群管
        ImageView ivGlobalMale = holder.get(R.id.iv_global_male);//性别
        ImageView ivRank = holder.get(R.id.iv_rank);//等级
        TextView tvDel = holder.get(R.id.tv_del);//删除
        TextView tvWatchLive = holder.get(R.id.tv_watch_live);//进入房间

        //加载头像
        ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), model.getUser_image(), civHeadImage);

        if (model.getLive_in() == 1) {
            FViewUtil.setVisibility(tvShowLive, View.VISIBLE);
            FViewUtil.setVisibility(tvWatchLive, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(tvShowLive, View.GONE);
            FViewUtil.setVisibility(tvWatchLive, View.GONE);
        }

        tvNickName.setText(model.getUser_name());

        if (model.getUser_position() == 1) {
            FViewUtil.setVisibility(ivFamily, View.VISIBLE);
        } else {
            FViewUtil.setVisibility(ivFamily, View.GONE);
        }

        // Binding before setType has stored a non-negative type fails with a bare
        // RuntimeException, so setType must come before rows reach the screen.
        if (mType < 0) {
            throw new RuntimeException();
        }

        // Delete shows only when the type is not 2, the current user is leader and the row's user
        // position is not 1. For example, a leader viewing type 1 sees delete on a position-0 row
        // but not on a position-1 row.
        if (mType == 2) {
            FViewUtil.setVisibility(tvDel, View.GONE);
        } else {
            if (mIsLeader) {
                if (model.getUser_position() == 1){
                    FViewUtil.setVisibility(tvDel, View.GONE);
                }else {
                    FViewUtil.setVisibility(tvDel, View.VISIBLE);
                }
            } else {
                FViewUtil.setVisibility(tvDel, View.GONE);
            }
        }

        if (model.getUser_sex() > 0) {
            FViewUtil.setVisibility(ivGlobalMale, View.VISIBLE);
            ivGlobalMale.setImageResource(model.getSexResId());
        } else {
            FViewUtil.setVisibility(ivGlobalMale, View.GONE);
        }

        ivRank.setImageResource(model.getLevelImageResId());

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onClickItem(model, v);
            }
        });

        tvWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onClickJoinLive(model, v);
            }
        });

        // Hidden delete buttons still get a listener, but a GONE view receives no taps.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onClickDelete(model, v);
            }
        });
    }
}
