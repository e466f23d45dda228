/*
 * Recycler adapter for SellItemModel rows in the store goods layout, with two click paths. A tap
 * on the row goes through the base adapter's item click callback, while a tap on the recommend
 * text goes to a separate callback set through setRecommendItemModelItemClickCallback, which gets
 * position, model and view. The recommend text is made visible on every bind.
 */
package com.soldalix.shop.adapter.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.soldalix.live.R;
import com.soldalix.shop.model.SellItemModel;

/**
 * 可推荐的商品：点击商品打开商品页，点击推荐选中它
 */
public class RecommendViewAdapter extends FSimpleRecyclerAdapter<SellItemModel>
{
    /**
     * Optional; while null, recommend taps are ignored.
     */
    private ItemClickCallback<SellItemModel> mRecommendItemModelItemClickCallback;

    public RecommendViewAdapter(Activity activity)
    {
        super(activity);
    }

    public void setRecommendItemModelItemClickCallback(ItemClickCallback<SellItemModel> callback)
    {
        mRecommendItemModelItemClickCallback = callback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.item_store_goods;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SellItemModel> holder, final int position, final SellItemModel model)
    {
        final TextView tv_name = holder.findViewById(R.id.tv_name);
        final TextView tv_recommend = holder.findViewById(R.id.tv_recommend);
        tv_name.setText(model.getName());
        // StoreSellViewAdapter uses the same item layout and never touches this view; here it is
        // shown on every bind.
        tv_recommend.setVisibility(View.VISIBLE);
        tv_recommend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The field is read at tap time, so a callback set after binding still applies.
                if (mRecommendItemModelItemClickCallback != null)
                    mRecommendItemModelItemClickCallback.onItemClick(position, model, v);
            }
        });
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
