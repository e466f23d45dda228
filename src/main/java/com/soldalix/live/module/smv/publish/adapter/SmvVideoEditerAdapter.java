/*
 * Shows bitmap frames as cells sized on each bind, so that ten of them span the screen width less
 * 40dp.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.module.smv.R;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.context.FResUtil;

public class SmvVideoEditerAdapter extends FSimpleRecyclerAdapter<Bitmap> {
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        final int itemLayoutId = R.layout.smv_item_video_editer;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<Bitmap> holder, int position, Bitmap model) {
        int height = FResUtil.dp2px(50);
        // Example: a 1080 px screen at density 3 gives (1080 - 120) / 10 = 96 px per cell, 150 px
        // high, with integer division dropping any remainder.
        int width = (FResUtil.getScreenWidth() - FResUtil.dp2px(40)) / 10;
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(width,height));
        ImageView iv_cutter = holder.itemView.findViewById(R.id.iv_cutter);
        iv_cutter.setImageBitmap(model);
    }
}
