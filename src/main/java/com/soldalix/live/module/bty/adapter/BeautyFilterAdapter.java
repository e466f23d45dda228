/*
 * Recycler adapter for beauty filter items that tracks which item is selected through a select
 * manager bound to this adapter. An item whose model already reports itself as selected is marked
 * selected when the manager initializes it. Each bound row shows the name, the progress number and
 * the selected state. It also chooses an icon from the reset flag and the selection. Taps are
 * passed on to the item click callback.
 */
package com.soldalix.live.module.bty.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.appview.BeautyItemView;
import com.soldalix.live.module.bty.model.BeautyFilterModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

/**
 * 美颜配置Adapter
 */
public class BeautyFilterAdapter<T extends BeautyFilterModel> extends FSimpleRecyclerAdapter<T> {
    /**
     * The manager is built with this adapter, so selection lives here and not in the models.
     */
    private final SelectManager<T> mSelectManager = new FAdapterSelectManager<>(this);

    public BeautyFilterAdapter() {
        // Copies each model's own selected flag into the manager, so a preselected item shows as
        // selected on first display.
        getSelectManager().setOnItemInitCallback(new SelectManager.OnItemInitCallback<T>() {
            @Override
            public void onInitItem(T item) {
                if (item.isSelected()) {
                    getSelectManager().setSelected(item, true);
                }
            }
        });
    }

    public SelectManager<T> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.bty_item_beauty_filter;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<T> holder, int position, final T model) {
        final BeautyItemView view = holder.findViewById(R.id.view_beauty_item);

        // Read once here and used for the icon choice below.
        final boolean isSelected = getSelectManager().isSelected(model);

        view.tv_name.setText(model.getFormatName());
        view.tv_progress.setText(String.valueOf(model.getProgress()));
        view.setSelected(getSelectManager().isSelected(model));
        // Four cases. A selected reset item shows the shared selected icon. A selected non-reset
        // item shows no icon. Any unselected item shows its own image.
        if (model.isReset()) {
            if (isSelected) {
                view.iv_image.setImageResource(R.drawable.bty_ic_beauty_selected);
            } else {
                view.iv_image.setImageResource(model.getImageResId());
            }
        } else {
            if (isSelected) {
                // Resource id 0 clears the image view.
                view.iv_image.setImageResource(0);
            } else {
                view.iv_image.setImageResource(model.getImageResId());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the click; this adapter does not change the selection itself.
                notifyItemClickCallback(model, v);
            }
        });
    }
}
