/*
 * Playback control bar that only forwards input and output. The play button's click goes to an
 * optional ClickListener, and seek events go to a listener the caller supplies. The setters push
 * the icon, range, position and time text into the child views without keeping any state of their
 * own.
 */
package com.soldalix.module_live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 回放播放控制栏：播放暂停按钮、进度条、时间
 */
public class RoomPlayControlView extends BaseAppView
{
    private ImageView iv_play_video;
    private SeekBar sb_progress;
    private TextView tv_duration;

    /**
     * May be null; the play button click is then ignored.
     */
    private ClickListener mClickListener;

    public RoomPlayControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        iv_play_video = findViewById(R.id.iv_play_video);
        sb_progress = findViewById(R.id.sb_progress);
        tv_duration = findViewById(R.id.tv_duration);

        // This view is the button's click listener, so taps arrive in onClick below.
        iv_play_video.setOnClickListener(this);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_room_play_control;
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener)
    {
        // The listener is installed straight on the seek bar; nothing in this class reacts to
        // seeking.
        sb_progress.setOnSeekBarChangeListener(listener);
    }

    public void setImagePlayVideo(int resId)
    {
        iv_play_video.setImageResource(resId);
    }

    public void setMax(int max)
    {
        sb_progress.setMax(max);
    }

    public void setProgress(int progress)
    {
        sb_progress.setProgress(progress);
    }

    public void setTextDuration(String text)
    {
        tv_duration.setText(text);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == iv_play_video)
        {
            if (mClickListener != null)
                mClickListener.onClickPlayVideo(v);
        }
    }

    public interface ClickListener
    {
        void onClickPlayVideo(View view);
    }
}
