/*
 * Binds each user row of a viewer list, with every row using item_live_user. The first three
 * positions get their own rank background and the head image is loaded with Glide. A level icon
 * shows only when the model has one, and tapping a row opens a user info dialog for that row's
 * user id.
 */
package com.soldalix.module_live.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.dialog.LiveUserInfoDialog;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;

public class LiveViewerListRecyclerAdapter extends FSimpleRecyclerAdapter<UserModel> {
    public LiveViewerListRecyclerAdapter(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindData(FRecyclerViewHolder<UserModel> holder, int position, final UserModel model) {

        final ImageView iv_bg = holder.get(R.id.iv_bg);
        final ImageView iv_pic = holder.get(R.id.iv_pic);
        final ImageView iv_level = holder.get(R.id.iv_level);

        // Reset on every bind because holders are recycled: without it, a view that showed a rank
        // background at position 0–2 would keep it at a later position. INVISIBLE still keeps the
        // background's space.
        iv_bg.setVisibility(View.INVISIBLE);

        if (position == 0) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setBackgroundResource(R.drawable.live_bg_first_viewer);
        } else if (position == 1) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setBackgroundResource(R.drawable.live_bg_second_viewer);
        } else if (position == 2) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_bg.setBackgroundResource(R.drawable.live_bg_third_viewer);
        }

        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(iv_pic);

        // Both branches set visibility, so a recycled row never keeps a previous user's level
        // icon.
        if (!TextUtils.isEmpty(model.getV_icon())) {
            FViewUtil.setVisibility(iv_level, View.VISIBLE);
            Glide.with(FContext.get())
                    .load(model.getV_icon())
                    .apply(new RequestOptionsDefault())
                    .into(iv_level);
        } else {
            FViewUtil.setVisibility(iv_level, View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is cast to Activity, matching the Activity the constructor takes;
                // model is final, so each listener opens the dialog for its own row's user id.
                new LiveUserInfoDialog((Activity) getContext(), model.getUser_id()).show();
            }
        });
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_live_user;
    }
}
