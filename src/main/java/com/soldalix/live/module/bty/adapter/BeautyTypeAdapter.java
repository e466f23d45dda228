/*
 * Recycler adapter for beauty type items. It uses the same row layout as the filter adapter and
 * tracks the selection through a select manager bound to this adapter. Models that report
 * themselves as selected are marked selected when the manager initializes them. Binding fills in
 * the name, the progress and the selected state. The icon depends on the reset flag and the
 * selection, and taps go to the item click callback.
 */
package com.soldalix.live.module.bty.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.appview.BeautyItemView;
import com.soldalix.live.module.bty.model.BeautyTypeModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

/**
 * 美颜类型配置
 */
public class BeautyTypeAdapter<T extends BeautyTypeModel> extends FSimpleRecyclerAdapter<T>
{
    private final SelectManager<T> mSelectManager = new FAdapterSelectManager<>(this);

    public BeautyTypeAdapter()
    {
        // Copies each model's own selected flag into the manager, so a preselected item appears
        // selected on first display.
        getSelectManager().setOnItemInitCallback(new SelectManager.OnItemInitCallback<T>()
        {
            @Override
            public void onInitItem(T item)
            {
                if (item.isSelected())
                {
                    getSelectManager().setSelected(item, true);
                }
            }
        });
    }

    public SelectManager<T> getSelectManager()
    {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        // The same layout and item view as the filter list.
        return R.layout.bty_item_beauty_filter;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<T> holder, int position, final T model)
    {
        final BeautyItemView view = holder.findViewById(R.id.view_beauty_item);

        final boolean isSelected = getSelectManager().isSelected(model);

        view.tv_name.setText(model.getFormatName());
        view.tv_progress.setText(String.valueOf(model.getProgress()));
        view.setSelected(getSelectManager().isSelected(model));
        // Unlike the filter adapter, a reset item always shows its own image, whether or not it is
        // selected.
        if (model.isReset())
        {
            view.iv_image.setImageResource(model.getImageResId());
        } else
        {
            // A selected non-reset item has its image cleared with resource 0. An unselected one
            // shows its model image.
            if (isSelected)
            {
                view.iv_image.setImageResource(0);
            } else
            {
                view.iv_image.setImageResource(model.getImageResId());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reports the tap only; any change to the selection is left to the callback's
                // receiver.
                notifyItemClickCallback(model, v);
            }
        });
    }
}
