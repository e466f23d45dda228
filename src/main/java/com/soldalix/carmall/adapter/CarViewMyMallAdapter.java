/*
 * Lists the user's own vehicles with icon, name and expiry text. The action button's label depends
 * on whether the vehicle is the current one. Only that button, not the whole row, reports clicks
 * to the item click callback. `CarMyMallListView` handles those clicks.
 */
package com.soldalix.carmall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.carmall.model.UserVehicleModel;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class CarViewMyMallAdapter extends FSimpleRecyclerAdapter<UserVehicleModel>
{
    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.car_item_my_mall;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<UserVehicleModel> holder, int position, final UserVehicleModel model)
    {
        ImageView iv_icon = holder.findViewById(R.id.iv_icon);
        TextView tv_name = holder.findViewById(R.id.tv_name);
        TextView tv_time = holder.findViewById(R.id.tv_time);
        TextView tv_use = holder.findViewById(R.id.tv_use);

        // A `current_vehicle` value of exactly 1 picks the `text_4` label. Any other value,
        // including 0 or unexpected numbers, picks `text_3`.
        if (model.getCurrent_vehicle() == 1) {
            tv_use.setText(getContext().getString(R.string.car_my_mall_list_text_4));
        } else {
            tv_use.setText(getContext().getString(R.string.car_my_mall_list_text_3));
        }

        GlideUtil.load(model.getIcon()).into(iv_icon);
        tv_name.setText(model.getName());
        tv_time.setText(model.getExpire_time());
        // Only the button is clickable, so a tap elsewhere on the row does nothing.
        tv_use.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                notifyItemClickCallback(model,view);
            }
        });
    }
}
