/*
 * Binds each MusicModel to a list row that shows its name, singer and duration, plus one of three
 * controls chosen by the model's state: a download button, a circular progress view or a select
 * button. Download and select taps go to the Callback given to setCallback, and a long press goes
 * to the base adapter's item long-click callback. Rows are recycled, so every bind sets the
 * visibility of all three controls and replaces every listener.
 */
package com.soldalix.live.module.livemusic.adapter;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.circularpgb.FCircularProgressBar;
import com.sd.lib.utils.FDateUtil;

public class MusicListAdapter extends FSimpleRecyclerAdapter<MusicModel> {
    /**
     * Must be set before a download or select button is tapped, because the click listeners call
     * it without a null check.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.lmusic_item_music_list;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<MusicModel> holder, int position, final MusicModel model) {
        final TextView tv_music_name = holder.findViewById(R.id.tv_music_name);
        final TextView tv_music_singer = holder.findViewById(R.id.tv_music_singer);
        final TextView tv_time = holder.findViewById(R.id.tv_time);
        final TextView tv_download = holder.findViewById(R.id.tv_download);
        final TextView tv_select = holder.findViewById(R.id.tv_select);

        final View view_progress = holder.findViewById(R.id.view_progress);
        final FCircularProgressBar pgb_progress = holder.findViewById(R.id.pgb_progress);
        final TextView tv_progress = holder.findViewById(R.id.tv_progress);

        final int state = model.getState();
        // State 1 shows progress and state 2 shows the select button. Any other value, including
        // 0, falls to the download case. In each case the other two controls are hidden with
        // INVISIBLE, so they keep their space in the row.
        switch (state) {
            default://显示下载
                tv_download.setVisibility(View.VISIBLE);
                view_progress.setVisibility(View.INVISIBLE);
                tv_select.setVisibility(View.INVISIBLE);
                break;
            case 1://显示进度
                view_progress.setVisibility(View.VISIBLE);
                tv_download.setVisibility(View.INVISIBLE);
                tv_select.setVisibility(View.INVISIBLE);
                break;
            case 2://显示选取
                tv_select.setVisibility(View.VISIBLE);
                tv_download.setVisibility(View.INVISIBLE);
                view_progress.setVisibility(View.INVISIBLE);
                break;
        }

        tv_music_name.setText(model.getAudio_name());
        tv_music_singer.setText(model.getArtist_name());

        // Both the label and the ring are filled whatever the state, so they are current whenever
        // the progress view shows. For example, a progress of 42 gives the label 42%.
        tv_progress.setText(model.getProgress() + "%");
        pgb_progress.setProgress(model.getProgress());

        // The length is in seconds and is multiplied in long arithmetic, so 125 becomes 125000 ms.
        // A zero or negative length sets an empty label, so a recycled row does not keep its old
        // time.
        final long millis = ((long) model.getTime_len()) * DateUtils.SECOND_IN_MILLIS;
        if (millis > 0) {
            tv_time.setText(FDateUtil.formatDuring2mmss(millis));
        } else {
            tv_time.setText("");
        }

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickDownload(model);
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickSelect(model);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The result becomes onLongClick's return value, which tells Android whether the
                // long press was consumed.
                return notifyItemLongClickCallback(model, v);
            }
        });
    }

    public interface Callback {
        void onClickDownload(MusicModel model);

        void onClickSelect(MusicModel model);
    }
}
