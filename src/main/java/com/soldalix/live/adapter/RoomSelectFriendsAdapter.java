/*
 * Backs a multi-select list of users for a room. Each row shows the user's avatar, nickname,
 * gender icon, level icon and signature beside a check mark. A tap passes the user to
 * mSelectManager.performClick and then fires the item-click callback. onUpdateView paints the
 * check mark from the current selection, and onBindData calls it after filling the other views.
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
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;

public class RoomSelectFriendsAdapter extends FSimpleAdapter<UserModel> {

    private final SelectManager<UserModel> mSelectManager = new FAdapterSelectManager<>(this);

    public RoomSelectFriendsAdapter(Activity activity) {
        super(activity);
        // Multi mode lets several friends be chosen at once.
        getSelectManager().setMode(SelectManager.Mode.MULTI);
    }

    public SelectManager<UserModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    protected void onUpdateView(int position, View convertView, ViewGroup parent, UserModel itemData) {
        // Only the check icon depends on selection, so this method can refresh that state without
        // reloading the avatar or texts.
        final ImageView ivCheck = get(R.id.iv_check, convertView);
        ivCheck.setSelected(getSelectManager().isSelected(itemData));
    }

    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_room_select_friends;
    }

    public void onBindData(int position, View convertView, ViewGroup parent, final UserModel itemModel) {
        final ImageView id_civ_head_img = get(R.id.civ_head_img, convertView);
        final TextView tv_nick_name = get(R.id.tv_nick_name, convertView);
        final ImageView iv_sex = get(R.id.iv_sex, convertView);
        final ImageView iv_rank = get(R.id.iv_rank, convertView);
        final TextView tv_user_sign = get(R.id.tv_user_sign, convertView);

        Glide.with(FContext.get()).load(itemModel.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(id_civ_head_img);
        tv_nick_name.setText(itemModel.getNick_name());
        iv_sex.setImageResource(CommonUtils.getImageGender(itemModel.getSex()));
        iv_rank.setImageResource(CommonUtils.getImageLevel(itemModel.getUser_level()));
        tv_user_sign.setText(itemModel.getSignature());

        // Reuses the selection painting so a full bind and a selection refresh show the same check
        // state.
        onUpdateView(position, convertView, parent, itemModel);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the callback, so a listener reading mSelectManager
                // already sees the new choice.
                getSelectManager().performClick(itemModel);
                notifyItemClickCallback(itemModel, v);
            }
        });
    }

}
