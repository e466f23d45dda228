/*
 * Lists past live broadcasts, one row per review item showing its title, start time and viewer
 * count as preformatted strings. Taps and long presses on a row go to the adapter's click
 * callbacks with that row's model.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.soldalix.live.R;
import com.soldalix.live.model.ItemApp_user_reviewModel;
import com.sd.lib.adapter.FSimpleAdapter;

/**
 * 直播历史
 */
public class LiveUserHomeTabLiveAdapter extends FSimpleAdapter<ItemApp_user_reviewModel> {
    public LiveUserHomeTabLiveAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final ItemApp_user_reviewModel model) {

        TextView tv_title = get(R.id.tv_title, convertView);
        TextView tv_begin_time_format = get(R.id.tv_begin_time_format, convertView);
        TextView tv_watch_number_format = get(R.id.tv_watch_number_format, convertView);

        tv_title.setText(model.getTitle());
        tv_begin_time_format.setText(model.getBegin_time_format());
        tv_watch_number_format.setText(model.getWatch_number_format());

        View view_line = get(R.id.view_line, convertView);
        // The divider under a row is hidden only on the last row: with 4 items, position 3 hides
        // it and positions 0 to 2 show it. Both branches set visibility because the row view may
        // be recycled.
        if (position == getCount() - 1) {// 最后一个
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind so they capture the model of the row shown now, not one
        // bound earlier to the same recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);

            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                notifyItemLongClickCallback(model, v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @LayoutRes
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_user_home_tab_live;
    }
}
