/*
 * Binds each SearchRecordModel to a row that shows its keyword, and reports a tap anywhere on the
 * row through the base adapter's item click callback.
 */
package com.soldalix.live.module.livemusic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.model.SearchRecordModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class SearchRecordAdapter extends FSimpleRecyclerAdapter<SearchRecordModel> {

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.lmusic_item_search_record;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SearchRecordModel> holder, int position, final SearchRecordModel model) {
        TextView tv_keyword = holder.findViewById(R.id.tv_keyword);
        tv_keyword.setText(model.getKeyword());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound model itself, so listeners receive the record rather than
                // having to look it up by position.
                notifyItemClickCallback(model, v);
            }
        });
    }
}
