/*
 * Shows video categories as rows whose background and text colour follow a select manager built on
 * this adapter. The constructor puts the manager in SINGLE_MUST_ONE_SELECTED mode and loads the
 * given list into the data holder. A click only reports the category and row view to the
 * item-click callback, so selection changes have to go through getSelectManager. Each later bind
 * restyles the row from the new selection.
 */
package com.soldalix.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.HomeTabTitleModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

import java.util.List;

public class VideoCategoryAdapter extends FRecyclerAdapter<HomeTabTitleModel> {
    private final SelectManager<HomeTabTitleModel> mSelectManager = new FAdapterSelectManager<>(this);

    /**
     * The list goes to the data holder during construction, so the adapter shows items with no
     * separate setData call.
     */
    public VideoCategoryAdapter(List<HomeTabTitleModel> dataList, Context context) {
        super(context);
        mSelectManager.setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        getDataHolder().setData(dataList);
    }

    public SelectManager<HomeTabTitleModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public FRecyclerViewHolder<HomeTabTitleModel> onCreateVHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(R.layout.item_video_category, parent);
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void onBindData(final FRecyclerViewHolder<HomeTabTitleModel> viewHolder, final int position, final HomeTabTitleModel model) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's item view, the same view that took the click, and leaves
                // selection unchanged.
                notifyItemClickCallback(model, viewHolder.itemView);
            }
        });
        holder.tvCategory.setText(model.getTitle());
        Resources resources = holder.itemView.getResources();
        // Both branches set the background and the colour, so a reused row never keeps a previous
        // category's style; for example with the first category selected, only its row gets the
        // selected shape and white text, and every other row gets the plain shape and black text.
        if (getSelectManager().isSelected(model)) {
            holder.itemView.setBackgroundResource(R.drawable.video_category_selected_shape);
            holder.tvCategory.setTextColor(resources.getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.video_category_shape);
            holder.tvCategory.setTextColor(resources.getColor(R.color.black));
        }
    }

    /**
     * Caches the category text view in onCreate; its own onBindData is empty because the adapter
     * does the binding.
     */
    private static class ViewHolder extends FRecyclerViewHolder<HomeTabTitleModel> {
        private TextView tvCategory;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            tvCategory = get(R.id.tv_category);
        }

        @Override
        public void onBindData(int position, HomeTabTitleModel model) {

        }
    }
}
