/*
 * Adapter that shows a user's small videos as tiles, each with a cover image and a count label.
 * All binding happens in the adapter's onBindData; the holder only looks up its views once. A tap
 * on a tile's root view is passed to the adapter's item click callback along with that item's
 * model.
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

public class SMVUserVideoAdapter extends FRecyclerAdapter<SMVideoInfoModel> {
    public SMVUserVideoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public FRecyclerViewHolder<SMVideoInfoModel> onCreateVHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is ignored.
        return new ViewHolder(R.layout.smv_item_user_video, parent);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SMVideoInfoModel> baseHolder, int position, SMVideoInfoModel model) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // The cover image is loaded from the model's nested info object.
        GlideUtil.load(model.getInfo().getVideo_image()).into(holder.iv_video_cover);
        // The count label shows the info's digg count.
        holder.tv_play_count.setText(model.getInfo().getDigg_count());
        // The listener is set again on every bind so it always refers to the model currently in
        // this recycled holder.
        holder.fl_root.setOnClickListener(new View.OnClickListener() {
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

        @Override
        public void onCreate() {
            fl_root = findViewById(R.id.fl_root);
            iv_video_cover = findViewById(R.id.iv_video_cover);
            tv_play_count = findViewById(R.id.tv_play_count);
        }

        /**
         * Left empty; the adapter's onBindData fills the views.
         */
        @Override
        public void onBindData(int pos, SMVideoInfoModel model) {

        }
    }
}
