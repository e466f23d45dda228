/*
 * Shows a list of city names in which one city at a time can be chosen. The chosen city gets a
 * selected background and white text, and the rest get a plain background and gray text. A tap
 * selects that row's position in mSelectManager and then reports the city through the item-click
 * callback.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.SelectCityModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewUtil;

import java.util.List;

public class SelectCityRecyclerAdapter extends FRecyclerAdapter<SelectCityModel> {
    private final SelectManager<SelectCityModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SelectManager<SelectCityModel> getSelectManager() {
        return mSelectManager;
    }

    public SelectCityRecyclerAdapter(List<SelectCityModel> data, Activity activity) {
        super(activity);
        // Single mode keeps at most one city selected at a time.
        getSelectManager().setMode(SelectManager.Mode.SINGLE);
    }

    @Override
    public FRecyclerViewHolder<SelectCityModel> onCreateVHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup, R.layout.item_location_select);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SelectCityModel> baseHolder, final int position, final SelectCityModel model) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        holder.mTvLocation.setText(model.getCity());
        // This one selection check sets both the background and the text color, and the two
        // branches must stay paired.
        final boolean isSelect = getSelectManager().isSelected(model);
        if (isSelect) {
            FViewUtil.setBackgroundResource(holder.itemView, R.drawable.video_category_selected_shape);
            holder.mTvLocation.setTextColor(FContext.get().getResources().getColor(R.color.white));
        } else {
            FViewUtil.setBackgroundResource(holder.itemView, R.drawable.video_category_shape);
            holder.mTvLocation.setTextColor(FContext.get().getResources().getColor(R.color.gray_6));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is selected with true rather than toggled, so tapping the chosen
                // city leaves it chosen.
                getSelectManager().setSelected(position, true);
                // The callback runs after selecting, so listeners see the newly chosen city.
                notifyItemClickCallback(model, holder.itemView);
            }
        });
    }

    private static class ViewHolder extends FRecyclerViewHolder<SelectCityModel> {
        private  TextView mTvLocation;

        private ViewHolder(ViewGroup viewGroup, int i) {
            super(i, viewGroup);
        }

        @Override
        public void onCreate() {
            // The text view is looked up once when the holder is created and reused on every bind.
            mTvLocation = (TextView) get(R.id.tv_location);
        }

        @Override
        public void onBindData(int i, SelectCityModel itemData) {

        }
    }
}
