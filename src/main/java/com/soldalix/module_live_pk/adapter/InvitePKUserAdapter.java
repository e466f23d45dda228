/*
 * Fills each row of a user list with the user's head image, nickname, gender and level icons and
 * signature, using the row layout returned by getLayoutId. The invite button in each row passes
 * the row's position, its UserModel and the clicked view to the callback given through
 * setSelectUserCallback, so the choice is handled outside the adapter.
 */
package com.soldalix.module_live_pk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class InvitePKUserAdapter extends FSimpleRecyclerAdapter<UserModel> {
    /**
     * Read when the invite button is clicked, not when a row is bound, so a callback set after
     * binding still gets clicks from rows already on screen.
     */
    private ItemClickCallback<UserModel> mSelectUserCallback;

    public void setSelectUserCallback(ItemClickCallback<UserModel> selectUserCallback) {
        mSelectUserCallback = selectUserCallback;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<UserModel> holder, final int position, final UserModel model) {
        final ImageView iv_head_image = (ImageView) holder.findViewById(R.id.iv_head_image);
        TextView tv_nickname = (TextView) holder.findViewById(R.id.tv_nickname);
        ImageView iv_gender = (ImageView) holder.findViewById(R.id.iv_gender);
        ImageView iv_level = (ImageView) holder.findViewById(R.id.iv_level);
        TextView tv_sign = (TextView) holder.findViewById(R.id.tv_sign);
        TextView tv_invite = (TextView) holder.findViewById(R.id.tv_invite);

        GlideUtil.loadHeadImage(model.getHead_image()).into(iv_head_image);

        tv_nickname.setText(model.getNick_name());
        iv_gender.setImageResource(CommonUtils.getImageGender(model.getSex()));
        iv_level.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
        tv_sign.setText(model.getSignature());

        // The listener keeps the position and model of this bind; binding the row again replaces
        // it with fresh values.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectUserCallback.onItemClick(position, model, v);
            }
        });
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.pk_item_invite_pk_user;
    }
}
