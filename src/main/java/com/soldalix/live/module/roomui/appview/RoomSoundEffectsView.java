/*
 * Sound effect panel with two seek bars, one for music and one for the microphone, plus reset and
 * close buttons. Each seek bar mirrors its progress into a label and to Callback, and the buttons
 * are forwarded to Callback. Calls always go through getCallback, which installs a do-nothing
 * Callback when none is set, so the view works before or without setCallback. setMusicProgress and
 * setMicProgress only move the seek layouts; any label or callback update then depends on what the
 * seek layout reports.
 */
package com.soldalix.live.module.roomui.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.roomui.R;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.libcore.view.FViewGroup;

/**
 * 音效
 */
public class RoomSoundEffectsView extends FViewGroup
{
    private FSeekLayout view_seek_music;
    private FSeekLayout view_seek_mic;
    private TextView tv_progress_music;
    private TextView tv_progress_mic;
    private View view_reset;
    private View view_close;

    private Callback mCallback;

    public RoomSoundEffectsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.room_view_sound_effects);
        this.view_seek_music = (FSeekLayout) findViewById(R.id.view_seek_music);
        this.view_seek_mic = (FSeekLayout) findViewById(R.id.view_seek_mic);
        this.tv_progress_music = (TextView) findViewById(R.id.tv_progress_music);
        this.tv_progress_mic = (TextView) findViewById(R.id.tv_progress_mic);
        this.view_reset = (View) findViewById(R.id.view_reset);
        this.view_close = (View) findViewById(R.id.view_close);
        view_reset.setOnClickListener(this);
        view_close.setOnClickListener(this);

        // Listeners are attached only after all views are bound, since both callbacks write into
        // the progress labels.
        register();
    }

    private void register()
    {
        view_seek_music.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout seekLayout, int progress, boolean fromUser)
            {
                // fromUser is ignored, so any change the seek layout reports updates the label and
                // callback; for example, progress 35 shows "35" and calls
                // onProgressChangedMusic(35).
                tv_progress_music.setText(String.valueOf(progress));
                getCallback().onProgressChangedMusic(progress);
            }
        });

        view_seek_mic.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout seekLayout, int progress, boolean fromUser)
            {
                // Same as the music bar, but for the microphone label and onProgressChangedMic.
                tv_progress_mic.setText(String.valueOf(progress));
                getCallback().onProgressChangedMic(progress);
            }
        });
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * 设置音乐进度
     *
     * @param progress
     */
    public void setMusicProgress(int progress)
    {
        view_seek_music.setProgress(progress);
    }

    /**
     * 设置麦克风进度
     *
     * @param progress
     */
    public void setMicProgress(int progress)
    {
        view_seek_mic.setProgress(progress);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // Reset and close are only forwarded; moving the seek bars back on reset is up to the
        // callback's owner, for example through setMusicProgress.
        if (v == view_reset)
        {
            getCallback().onClickReset();
        } else if (v == view_close)
        {
            getCallback().onClickClose();
        }
    }

    private Callback getCallback()
    {
        // Lazily creates a no-op Callback so the listeners never need a null check; a later
        // setCallback simply replaces it.
        if (mCallback == null)
        {
            mCallback = new Callback()
            {
                @Override
                public void onProgressChangedMusic(int progress)
                {
                }

                @Override
                public void onClickClose()
                {
                }

                @Override
                public void onProgressChangedMic(int progress)
                {
                }

                @Override
                public void onClickReset()
                {
                }
            };
        }

        return mCallback;
    }

    public interface Callback
    {
        /**
         * 进度变化
         *
         * @param progress
         */
        void onProgressChangedMusic(int progress);

        /**
         * 点击关闭
         */
        void onClickClose();

        /**
         * 进度变化
         *
         * @param progress
         */
        void onProgressChangedMic(int progress);

        /**
         * 点击重置
         */
        void onClickReset();
    }
}
