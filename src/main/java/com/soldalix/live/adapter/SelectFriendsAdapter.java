/*
 * Shows users as selectable rows, each with an avatar, nickname, gender and level icons and a
 * signature, and tracks which users are picked in a select manager built on this adapter. The
 * manager starts in multi-select mode, and callers can change the mode with setSelectManagerModel.
 * setMutual shows or hides the mutual badge for all rows. Tapping a row flips that user's
 * selection and then passes the user and the view to the item-click callback.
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
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;

public class SelectFriendsAdapter extends FSimpleRecyclerAdapter<UserModel> {
    /**
     * Selection is tracked per UserModel object, not per position, so isSelected and setSelected
     * below take the bound model.
     */
    private final SelectManager<UserModel> mSelectManager = new FAdapterSelectManager<>(this);

    /**
     * One flag for the whole list, not per user; it is read only when a row is bound, so rows
     * already on screen keep their badge until they are bound again.
     */
    private boolean isMutual;

    public SelectFriendsAdapter(Activity activity) {
        super(activity);
        getSelectManager().setMode(SelectManager.Mode.MULTI);
    }

    public SelectManager<UserModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_room_select_friends;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<UserModel> holder, int position, final UserModel model) {
        ImageView civ_head_img = holder.findViewById(R.id.civ_head_img);
        TextView tv_nick_name = holder.findViewById(R.id.tv_nick_name);
        ImageView iv_sex = holder.findViewById(R.id.iv_sex);
        ImageView iv_rank = holder.findViewById(R.id.iv_rank);
        TextView tv_user_sign = holder.findViewById(R.id.tv_user_sign);
        ImageView iv_check = holder.findViewById(R.id.iv_check);
        ImageView iv_mutual = holder.findViewById(R.id.iv_mutual);

        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(civ_head_img);
        tv_nick_name.setText(model.getNick_name());
        iv_sex.setImageResource(CommonUtils.getImageGender(model.getSex()));
        iv_rank.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
        tv_user_sign.setText(model.getSignature());
        // In single mode the check icon is hidden entirely; in every other mode it is shown and
        // its selected state copies the manager's state for this user.
        if (getSelectManager().getMode() == SelectManager.Mode.SINGLE) {
            iv_check.setVisibility(View.GONE);
        } else {
            iv_check.setVisibility(View.VISIBLE);
            iv_check.setSelected(getSelectManager().isSelected(model));
        }
        if (isMutual) {
            iv_mutual.setVisibility(View.VISIBLE);
        } else {
            iv_mutual.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected user becomes unselected and the other way round; this runs before the
                // callback, so the listener already sees the new selection.
                getSelectManager().setSelected(model, !getSelectManager().isSelected(model));
                notifyItemClickCallback(model, v);
            }
        });
    }

    public void setMutual(boolean mutual) {
        isMutual = mutual;
    }

    /**
     * Sets the selection mode of the manager; rows read the mode only when bound, so the check
     * icon changes only for rows bound after this call.
     */
    public void setSelectManagerModel(SelectManager.Mode mode) {
        getSelectManager().setMode(mode);
    }
}
