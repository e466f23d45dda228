/*
 * Binds store opening conditions, each row showing a title and a status text. Status 0 shows the
 * to-do string and makes the status text report the model to the base item click callback; any
 * other value shows the done string and clears the listener.
 */
package com.soldalix.shop.adapter.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.soldalix.live.R;
import com.soldalix.shop.model.StoreStatusModel;

/**
 * 开店条件：满足的显示已完成，未满足的可点击去完成
 */
public class StoreConditionAdapter extends FSimpleRecyclerAdapter<StoreStatusModel.StatusArrayBean.ListBean>
{
    public StoreConditionAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.item_store_condition;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<StoreStatusModel.StatusArrayBean.ListBean> holder, int position,
                           final StoreStatusModel.StatusArrayBean.ListBean model)
    {
        final TextView tv_title = holder.findViewById(R.id.tv_title);
        final TextView tv_status = holder.findViewById(R.id.tv_status);
        tv_title.setText(model.getTitle());
        // Only 0 counts as unfinished; 1 or 2 both show done.
        if (model.getStatusX() == 0)
        {
            tv_status.setText(getContext().getString(R.string.commerce_store_condition_todo));
            tv_status.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    notifyItemClickCallback(model, v);
                }
            });
        } else
        {
            tv_status.setText(getContext().getString(R.string.commerce_store_condition_done));
            // Rows are recycled, so a view bound earlier to a status-0 item would keep its
            // listener without this.
            tv_status.setOnClickListener(null);
        }
    }
}
