/*
 * Recycler adapter showing each SellItemModel's name in the store goods layout; a tap on a row
 * reports that model to the base adapter's item click callback.
 */
package com.soldalix.shop.adapter.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.soldalix.live.R;
import com.soldalix.shop.model.SellItemModel;

/**
 * 小店首页的商品，点击打开商品页
 */
public class StoreSellViewAdapter extends FSimpleRecyclerAdapter<SellItemModel>
{
    public StoreSellViewAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.item_store_goods;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SellItemModel> holder, int position, final SellItemModel model)
    {
        final TextView tv_name = holder.findViewById(R.id.tv_name);
        tv_name.setText(model.getName());
        // A new listener per bind captures the current model, so a recycled row reports the item
        // it now shows.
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
