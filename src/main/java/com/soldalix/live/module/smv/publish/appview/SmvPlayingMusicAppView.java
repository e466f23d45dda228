/*
 * Shows a scrolling track for the chosen song and lets the user pick where the clip starts.
 * setData replaces any earlier track, then starts a looping ScrollTrackView whose length is the
 * song's duration. Each start-time change updates a label, stores the time in the label's tag, and
 * seeks the shared player to that time. getStartTime reads the stored value back.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.soldalix.live.module.smv.publish.view.ScrollTrackView;
import com.sd.lib.player.FMediaPlayer;
import com.sd.lib.utils.FDateUtil;
import com.sd.libcore.view.FAppView;

/** 正在播放的音乐 */
public class SmvPlayingMusicAppView extends FAppView
{
    private ScrollTrackView scroll_track;
    private FrameLayout fl_track_view;
    private TextView tv_start_time;

    public SmvPlayingMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_appview_playing_music);
        initView();
    }

    private void initView()
    {
        fl_track_view = (FrameLayout) findViewById(R.id.fl_track_view);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
    }

    public void setData(SmvMusicModel musicModel)
    {
        // Detaches the previous track's listener and stops its motion before a new track is
        // inflated, so only one track drives the player.
        removeTrackView();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        scroll_track = (ScrollTrackView) inflater.inflate(
                R.layout.smv_view_inflater_scrolltrack,
                (ViewGroup) findViewById(R.id.view_scroll_track));
        scroll_track.setLoopRun(true);
        // The cast applies to time_len alone, which is in seconds, before the multiplication. For
        // example, 185 becomes 185000 ms.
        scroll_track.setDuration((int) musicModel.getTime_len() * 1000);
        scroll_track.startMove();
        scroll_track.setOnProgressRunListener(new ScrollTrackView.OnProgressRunListener()
        {
            @Override
            public void onTrackStartTimeChange(int time)
            {
                String startTime = FDateUtil.formatDuring2mmss(time);
                // The raw time value is kept in the tag so getStartTime can return it without
                // parsing the mm:ss text.
                tv_start_time.setTag(time);
                tv_start_time.setText(startTime);
                // Moving the track also seeks the player, so the sound follows the chosen start.
                FMediaPlayer.getInstance().seekTo(time);
            }

            @Override
            public void onTrackEnd()
            {

            }

            @Override
            public void onTrackStart(int curTime)
            {

            }
        });
        fl_track_view.addView(scroll_track);
    }

    /** 获取截取的开始时间 */
    public int getStartTime()
    {
        if (tv_start_time.getTag() == null)
            return 0;
        else
            return (Integer) tv_start_time.getTag();
    }

    public void removeTrackView()
    {
        // scroll_track is null before the first setData, so only the container is cleared then.
        if (scroll_track != null)
        {
            scroll_track.setOnProgressRunListener(null);
            scroll_track.stopMove();
        }
        fl_track_view.removeAllViews();
    }
}
