/*
 * Binds user menu entries into recycler rows showing an icon, loaded through GlideUtil from the
 * model's icon resource, and a name. Clicking a row passes the entry and the clicked view to the
 * item-click callback, and the adapter keeps no selection or other state.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.UserMenuModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class UserMenuAdapter extends FSimpleRecyclerAdapter<UserMenuModel> {
    public UserMenuAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_user_menu;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<UserMenuModel> holder, int position, final UserMenuModel model) {
        ImageView iv_icon = holder.findViewById(R.id.iv_icon);
        TextView tv_name = holder.findViewById(R.id.tv_name);

        GlideUtil.load(model.getResIcon()).into(iv_icon);
        tv_name.setText(model.getName());
        // A new listener is set on every bind so a reused row always reports the model it
        // currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }
}
