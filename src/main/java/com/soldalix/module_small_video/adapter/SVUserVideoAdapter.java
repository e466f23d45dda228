/*
 * Shows a list of video items. Each row inflates the item layout, loads the cover image through
 * Glide and shows the digg count. A tap on the row's root view passes the bound model to the
 * adapter's item click callback.
 */
package com.soldalix.module_small_video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class SVUserVideoAdapter extends FRecyclerAdapter<SMVideoInfoModel> {

    public SVUserVideoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public FRecyclerViewHolder<SMVideoInfoModel> onCreateVHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same holder, so the view type argument is ignored.
        return new ViewHolder(R.layout.sv_item_user_video, viewGroup);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SMVideoInfoModel> holder, int position, final SMVideoInfoModel model) {
        // The cast holds because onCreateVHolder returns only this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) holder;

        GlideUtil.load(model.getInfo().getVideo_image())
                .into(vh.iv_video_cover);

        vh.tv_play_count.setText(model.getInfo().getDigg_count());

        // A new listener is set on each bind, so a recycled row reports the model it shows now,
        // not the one it was first bound to.
        vh.fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }

    private static class ViewHolder extends FRecyclerViewHolder<SMVideoInfoModel> {
        private View fl_root;
        private ImageView iv_video_cover;
        private TextView tv_play_count;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        /**
         * Looks up the three views once per holder, so later binds reuse the references.
         */
        @Override
        public void onCreate() {
            fl_root = findViewById(R.id.fl_root);
            iv_video_cover = (ImageView) findViewById(R.id.iv_video_cover);
            tv_play_count = (TextView) findViewById(R.id.tv_play_count);
        }

        /**
         * Left empty because all binding happens in the adapter's onBindData.
         */
        @Override
        public void onBindData(int position, SMVideoInfoModel model) {
        }
    }
}
