/*
 * Lists users to pick from, each showing an avatar, nickname, gender icon, level icon and
 * signature. A check mark appears or not depending on the selection mode. The adapter starts in
 * multi mode, and setSelectManagerModel can switch it to another mode. In single mode the check
 * mark is hidden. Each tap flips the user's selected state and then reports the user through the
 * item-click callback.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.module_live.model.UserSortModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

public class SelectFriendSortdapter extends FSimpleRecyclerAdapter<UserSortModel> {
    private final SelectManager<UserSortModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SelectFriendSortdapter(Activity activity) {
        super(activity);
        getSelectManager().setMode(SelectManager.Mode.MULTI);
    }

    public SelectManager<UserSortModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<UserSortModel> holder, int i, final UserSortModel itemModel) {
        // Views are looked up on every bind rather than cached in the holder.
        final ImageView id_civ_head_img = (ImageView) holder.findViewById(R.id.civ_head_img);
        final TextView tv_nick_name = (TextView) holder.findViewById(R.id.tv_nick_name);
        final ImageView iv_sex = (ImageView) holder.findViewById(R.id.iv_sex);
        final ImageView iv_rank = (ImageView) holder.findViewById(R.id.iv_rank);
        final TextView tv_user_sign = (TextView) holder.findViewById(R.id.tv_user_sign);
        final ImageView iv_check = (ImageView) holder.findViewById(R.id.iv_check);

        Glide.with(getContext()).load(itemModel.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(id_civ_head_img);
        tv_nick_name.setText(itemModel.getNick_name());
        iv_sex.setImageResource(CommonUtils.getImageGender(itemModel.getSex()));
        iv_rank.setImageResource(CommonUtils.getImageLevel(itemModel.getUser_level()));
        tv_user_sign.setText(itemModel.getSignature());

        // Single mode hides the check mark altogether; any other mode shows it and marks it from
        // the current selection.
        if (getSelectManager().getMode() == SelectManager.Mode.SINGLE) {
            iv_check.setVisibility(View.GONE);
        } else {
            iv_check.setVisibility(View.VISIBLE);
            iv_check.setSelected(getSelectManager().isSelected(itemModel));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the user: a selected user becomes unselected and the reverse, all before
                // the click callback runs.
                getSelectManager().setSelected(itemModel, !getSelectManager().isSelected(itemModel));
                notifyItemClickCallback(itemModel, v);
            }
        });

    }

    /**
     * Switching to SINGLE hides the check mark on rows bound from then on.
     */
    public void setSelectManagerModel(SelectManager.Mode mode){
        getSelectManager().setMode(mode);
    }

    /**
     * Every row uses the same layout whatever the view type.
     */
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_room_select_friends;
    }
}
