/*
 * Lists music tracks with name, artist and length. Each row also shows state taken from the
 * download manager, keyed by the track's audio link: a loading spinner while a download is known
 * and unfinished, or, once the file exists and the track is selected, a playing animation, a trim
 * control and a use button. Selection is held in a single-selection manager that the adapter
 * exposes but never changes itself, and row clicks go only to the item click callback. Pressing
 * use posts a SmvEUseMusic event carrying the track and the trim start read from the trim control.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.appview.SmvPlayingMusicAppView;
import com.soldalix.live.module.smv.publish.event.SmvEUseMusic;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.dldmgr.DownloadInfo;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FDateUtil;

import pl.droidsonroids.gif.GifImageView;

public class SmvSelectMusicAdapter extends FSimpleRecyclerAdapter<SmvMusicModel> {
    /**
     * 创建SelectManager
     */
    private SelectManager<SmvMusicModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SmvSelectMusicAdapter() {
        //设置单选模式
        mSelectManager.setMode(SelectManager.Mode.SINGLE);
    }

    public SelectManager<SmvMusicModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        final int itemLayoutId = R.layout.smv_item_select_music;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SmvMusicModel> holder, int position, final SmvMusicModel model) {
        final TextView tv_music_name = holder.findViewById(R.id.tv_music_name);
        final TextView tv_sub_music_name = holder.findViewById(R.id.tv_sub_music_name);
        final TextView tv_music_time = holder.findViewById(R.id.tv_music_time);

        tv_music_name.setText(model.getAudio_name());//歌曲名字
        tv_sub_music_name.setText(model.getArtist_name());//主唱
        // The length is multiplied by 1000L, so 95 becomes 95000, and the long arithmetic keeps
        // large values from overflowing an int.
        tv_music_time.setText(FDateUtil.formatDuring2mmss(model.getTime_len() * 1000L));

        final GifImageView gifIv = holder.findViewById(R.id.gif_iv);
        final TextView tvUseMusic = holder.findViewById(R.id.tv_use_music);
        final SmvPlayingMusicAppView view_playing_music = holder.findViewById(R.id.view_playing_music);
        // Rows are recycled, so every state view is hidden first and the checks below only switch
        // on what the current track needs.
        gifIv.setVisibility(View.GONE);
        tvUseMusic.setVisibility(View.GONE);
        view_playing_music.setVisibility(View.GONE);

        final GifImageView gifIvLoading = holder.findViewById(R.id.gif_iv_loading);//加载转圈圈
        gifIvLoading.setVisibility(View.GONE);

        //判断是否下载过
        boolean isDownLoad = FDownloadManager.getDefault().getDownloadFile(model.getAudio_link()) != null;
        // A track counts as downloaded only when the manager returns a file for its link, and the
        // selected extras are shown only in that case.
        if (isDownLoad) {
            //是否选中
            if (getSelectManager().isSelected(model)) {
                gifIv.setVisibility(View.VISIBLE);
                tvUseMusic.setVisibility(View.VISIBLE);
                view_playing_music.setVisibility(View.VISIBLE);
                view_playing_music.setData(model);

            } else {
                //不选中的话 把选择音乐控件移除
                view_playing_music.removeTrackView();
            }
        } else {
            //还没下载
            DownloadInfo downloadInfo = FDownloadManager.getDefault().getDownloadInfo(model.getAudio_link());
            // The spinner appears only when a download record exists and its state is not
            // completed; with no record the row stays plain.
            if (downloadInfo != null
                    && !downloadInfo.getState().isCompleted()//下载没完成
                    ) {
                //加载动画
                gifIvLoading.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单击Item，通知点击回调
                notifyItemClickCallback(model, v);
            }
        });
        // start_time is read at click time, so it reflects where the user left the trim control,
        // not its value at bind.
        tvUseMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择使用此音乐
                int start_time = view_playing_music.getStartTime();//要裁剪的开始位置

                SmvEUseMusic smvEUseMusic = new SmvEUseMusic();
                smvEUseMusic.model = model;
                smvEUseMusic.start_time = start_time;

                FEventBus.getDefault().post(smvEUseMusic);

            }
        });

    }


}
