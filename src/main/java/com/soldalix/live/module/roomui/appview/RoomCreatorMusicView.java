/*
 * Music control panel that shows a track name, elapsed and total time, a play/pause icon and a
 * lyric view, and forwards taps on its four controls to Callback. It holds no playback state
 * itself; the owner drives the display through the setters and getLrcView and reacts to the
 * callback methods. setCallback must be called before any tap, as onClick uses mCallback without a
 * null check.
 */
package com.soldalix.live.module.roomui.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.roomui.R;
import com.soldalix.live.module.roomui.view.lrc.LrcView;
import com.sd.lib.utils.FDateUtil;
import com.sd.libcore.view.FViewGroup;

/**
 * 创建者音乐
 */
public class RoomCreatorMusicView extends FViewGroup
{
    private View view_play_control;
    private ImageView iv_play_control;
    private View ll_select_music;
    private TextView tv_music_name;
    private TextView tv_time_current;
    private TextView tv_time_total;
    private LrcView view_lrc;
    private View tv_music_effect;
    private View tv_close_music;

    private RoomCreatorMusicView.Callback mCallback;

    public RoomCreatorMusicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.room_view_room_creator_music);
        this.view_play_control = (View) findViewById(R.id.view_play_control);
        this.iv_play_control = (ImageView) findViewById(R.id.iv_play_control);
        this.ll_select_music = (View) findViewById(R.id.ll_select_music);
        this.tv_music_name = (TextView) findViewById(R.id.tv_music_name);
        this.tv_time_current = (TextView) findViewById(R.id.tv_time_current);
        this.tv_time_total = (TextView) findViewById(R.id.tv_time_total);
        this.view_lrc = (LrcView) findViewById(R.id.view_lrc);
        this.tv_music_effect = (View) findViewById(R.id.tv_music_effect);
        this.tv_close_music = (View) findViewById(R.id.tv_close_music);

        // Each listener is this view, so every tap lands in onClick below.
        view_play_control.setOnClickListener(this);
        ll_select_music.setOnClickListener(this);
        tv_music_effect.setOnClickListener(this);
        tv_close_music.setOnClickListener(this);
    }

    public void setCallback(RoomCreatorMusicView.Callback callback)
    {
        mCallback = callback;
    }

    public void setTextMusicName(String text)
    {
        tv_music_name.setText(text);
    }

    public void setMusicState(boolean isOn)
    {
        // true means music is on, so the icon offers pause; false shows the play icon.
        if (isOn)
        {
            iv_play_control.setImageResource(R.drawable.room_ic_pause_music);
        } else
        {
            iv_play_control.setImageResource(R.drawable.room_ic_play_music);
        }
    }

    public void setTimeCurrent(long million)
    {
        // Formatted by FDateUtil.formatDuring2mmss, the same way as setTimeTotal, so both labels
        // share one format.
        String timeStr = FDateUtil.formatDuring2mmss(million);
        tv_time_current.setText(timeStr);
    }

    public void setTimeTotal(long million)
    {
        String timeStr = FDateUtil.formatDuring2mmss(million);
        tv_time_total.setText(timeStr);
    }

    /**
     * Exposes the lyric view so the owner can drive it directly; this class only binds it.
     */
    public LrcView getLrcView()
    {
        return view_lrc;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // Compared by reference against the four views registered in the constructor; any other
        // view is ignored here after the superclass handles it.
        if (v == view_play_control)
        {
            mCallback.onClickPlayControl();
        } else if (v == ll_select_music)
        {
            mCallback.onClickSelectMusic();
        } else if (v == tv_music_effect)
        {
            mCallback.onClickMusicEffect();
        } else if (v == tv_close_music)
        {
            mCallback.onClickCloseMusic();
        }
    }

    public interface Callback
    {
        /**
         * 点击播放控制
         */
        void onClickPlayControl();

        /**
         * 点击选择音乐
         */
        void onClickSelectMusic();

        /**
         * 点击音效
         */
        void onClickMusicEffect();

        /**
         * 点击关闭音乐
         */
        void onClickCloseMusic();
    }
}
