/*
 * Shows video files as a grid of thumbnails loaded from their file paths, each labelled with its
 * duration. Row clicks are reported to the item click callback together with the row's view.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.utils.FDateUtil;

import java.io.File;

public class SmvSelectUpVidAdapter extends FSimpleRecyclerAdapter<SmvVideoFileInfoModel> {

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        final int itemLayoutId = R.layout.smv_item_select_up_vid;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SmvVideoFileInfoModel> holder, int position, final SmvVideoFileInfoModel model) {
        final ImageView iv_pic = holder.findViewById(R.id.iv_pic);
        final TextView tv_time = holder.findViewById(R.id.tv_time);

        ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), Uri.fromFile(new File(model.getFilePath())), iv_pic);
        // The duration goes to the formatter unconverted, unlike the music adapter's seconds times
        // 1000, so getDuration must already be in the unit the formatter expects.
        tv_time.setText(FDateUtil.formatDuring2mmss(model.getDuration()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes holder.itemView, the same view the listener is set on.
                notifyItemClickCallback(model, holder.itemView);
            }
        });
    }



}
