/*
 * Lists vehicles offered for sale in a grid, each showing its icon, name, price and the currency
 * name. Item taps are forwarded as item click callbacks. `CarMallView` turns those taps into
 * opening the purchase screen for the tapped vehicle.
 */
package com.soldalix.carmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.carmall.model.CarVehicleItemModel;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class CarViewMallAdapter extends FSimpleRecyclerAdapter<CarVehicleItemModel>
{
    /**
     * The activity is passed to the base adapter, unlike the other adapters here, which use the
     * no-argument constructor.
     */
    public CarViewMallAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.car_item_mall;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<CarVehicleItemModel> holder, int position,
                           final CarVehicleItemModel model)
    {
        ImageView iv_icon = holder.findViewById(R.id.iv_icon);
        TextView tv_name = holder.findViewById(R.id.tv_name);
        TextView tv_money = holder.findViewById(R.id.tv_money);
        TextView tv_diamond_name = holder.findViewById(R.id.tv_diamond_name);

        GlideUtil.load(model.getIcon()).into(iv_icon);
        tv_name.setText(model.getName());
        tv_money.setText(model.getMoney());
        // The currency label is refilled on every bind from the shared runtime value, so each row
        // shows the same name.
        tv_diamond_name.setText(AppRuntimeWorker.getDiamondName());
        // The whole row is the click target, and it reports the model bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyItemClickCallback(model, v);
            }
        });
    }
}
