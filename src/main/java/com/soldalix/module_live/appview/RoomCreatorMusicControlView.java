/*
 * Plays background music into the live push and shows its controls, time and scrolling lyrics.
 * setData stops the current track, then starts the new path on the TCPushSDK music player, shows
 * the lazily created RoomCreatorMusicView with the track name and parsed lyrics, or closes
 * everything when given null. Play-state callbacks run two loops only while playing: a looper that
 * refreshes current and total time, and a loop thread that scrolls the lyrics. A sound-effects
 * dialog edits music and mic volumes, applying them to the push right away and saving them to
 * LiveSoundEffectsConfig when dismissed; each push start reapplies the saved values. Activity
 * pause/resume pauses the music and resumes it only if it was playing, and activity destruction
 * stops both loops.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livesdk.push.IPushMusic;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.live.module.roomui.appview.RoomCreatorMusicView;
import com.soldalix.live.module.roomui.appview.RoomSoundEffectsView;
import com.soldalix.live.module.roomui.dialog.RoomSoundEffectsDialog;
import com.soldalix.live.module.roomui.view.lrc.LrcParser;
import com.soldalix.live.module.roomui.view.lrc.LrcRow;
import com.soldalix.module_live.model.LiveSoundEffectsConfig;
import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.extend.FLoopThread;

import java.util.List;

public class RoomCreatorMusicControlView extends RoomControlView
{
    private RoomCreatorMusicView mMusicView;
    private Callback mCallback;

    /**
     * A shared config instance whose music and mic volumes feed the dialog sliders, the live push
     * and the push-start callback.
     */
    private final LiveSoundEffectsConfig mEffectsConfig = LiveSoundEffectsConfig.get();

    private RoomSoundEffectsDialog mSoundEffectsDialog;
    private FLooper mLooper;
    private FLoopThread mLrcThread;//歌词线程

    /**
     * The last model passed to setData; null after a null setData.
     */
    private MusicModel mMusicModel;

    /**
     * Run by the looper on each tick while music plays, reading position and total from the push
     * music player.
     */
    private final Runnable mUpdateTimeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            getMusicView().setTimeCurrent(getPushSDK().getPushMusic().getPosition());
            getMusicView().setTimeTotal(getPushSDK().getPushMusic().getTotal());
        }
    };

    /**
     * Looks up the singleton on every call instead of keeping a field.
     */
    private final TCPushSDK getPushSDK()
    {
        return TCPushSDK.getInstance();
    }

    /**
     * 是否是播放中状态(切入后台)
     */
    private boolean mIsPlayingWhenPaused;

    public RoomCreatorMusicControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Both callbacks return a null tag from getTagForStream.
        FStreamManager.getInstance().bindStream(mPlayStateChangeCallback, this);
        FStreamManager.getInstance().bindStream(mPushCallback, this);
    }

    public interface Callback
    {
        void onClickSelectMusic();
    }

    /**
     * The music view's select-music click calls this callback directly, so it needs to be set
     * before the music view is shown.
     */
    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private RoomCreatorMusicView getMusicView()
    {
        if (mMusicView == null)
        {
            // Created with this view as its container; setData shows it with attach(true) and
            // closeMusic hides it with detach().
            mMusicView = new RoomCreatorMusicView(getActivity(), null);
            mMusicView.setContainer(this);
            mMusicView.setCallback(new RoomCreatorMusicView.Callback()
            {
                @Override
                public void onClickSelectMusic()
                {
                    mCallback.onClickSelectMusic();
                }

                @Override
                public void onClickPlayControl()
                {
                    // Toggles play/pause; the resulting state arrives through
                    // mPlayStateChangeCallback, which updates the button and loops.
                    getPushSDK().getPushMusic().performPlayPause();
                }

                @Override
                public void onClickMusicEffect()
                {
                    getSoundEffectsDialog().show();
                }

                @Override
                public void onClickCloseMusic()
                {
                    closeMusic();
                }
            });
        }
        return mMusicView;
    }

    private RoomSoundEffectsDialog getSoundEffectsDialog()
    {
        if (mSoundEffectsDialog == null)
        {
            // Built once; the slider positions are read from the config only here and on reset.
            mSoundEffectsDialog = new RoomSoundEffectsDialog(getActivity());
            mSoundEffectsDialog.setOnDismissListener(new Dialoger.OnDismissListener()
            {
                @Override
                public void onDismiss(Dialoger dialoger)
                {
                    // Volume changes are saved to the config only when the dialog closes, so
                    // slider moves are kept across rooms once it is dismissed.
                    mEffectsConfig.save();
                }
            });
            mSoundEffectsDialog.getSoundEffectsView().setMusicProgress(mEffectsConfig.getMusicVolume());
            mSoundEffectsDialog.getSoundEffectsView().setMicProgress(mEffectsConfig.getMicVolume());
            mSoundEffectsDialog.getSoundEffectsView().setCallback(new RoomSoundEffectsView.Callback()
            {
                @Override
                public void onClickReset()
                {
                    // Restores the config defaults and moves both sliders back to match them.
                    mEffectsConfig.reset();
                    mSoundEffectsDialog.getSoundEffectsView().setMusicProgress(mEffectsConfig.getMusicVolume());
                    mSoundEffectsDialog.getSoundEffectsView().setMicProgress(mEffectsConfig.getMicVolume());
                }

                @Override
                public void onClickClose()
                {
                    mSoundEffectsDialog.dismiss();
                }

                @Override
                public void onProgressChangedMusic(int progress)
                {
                    // Each slider move updates the config and the live push at once, so the
                    // creator hears the change before saving.
                    mEffectsConfig.setMusicVolume(progress);
                    getPushSDK().getPushMusic().setVolume(progress);
                }

                @Override
                public void onProgressChangedMic(int progress)
                {
                    mEffectsConfig.setMicVolume(progress);
                    getPushSDK().getPushConfig().setMicVolume(progress);
                }
            });
        }
        return mSoundEffectsDialog;
    }

    private FLooper getLooper()
    {
        if (mLooper == null)
        {
            // The looper ticks every 100 ms while started.
            mLooper = new FSimpleLooper();
            mLooper.setInterval(100);
        }
        return mLooper;
    }

    private FLoopThread getLrcThread()
    {
        if (mLrcThread == null)
        {
            mLrcThread = new FLoopThread()
            {
                @Override
                protected long onLoop()
                {

                    // The current playback position from the push music player is handed to the
                    // lyric view, which scrolls to it.
                    long current = getPushSDK().getPushMusic().getPosition();

                    //设置歌词滚动
                    mMusicView.getLrcView().changeCurrent(current);
                    // The returned 30 is the wait before the next loop, so lyrics move more often
                    // than the time label.
                    return 30;
                }
            };
        }
        return mLrcThread;
    }

    public void setData(MusicModel musicModel)
    {
        mMusicModel = musicModel;
        // Stopping first means a second setData switches tracks instead of layering them, and a
        // null model still stops playback.
        getPushSDK().getPushMusic().stopPlay();
        if (mMusicModel != null)
        {
            getMusicView().attach(true);
            final String musicPath = mMusicModel.getMusicPath();
            final String musicLrcPath = mMusicModel.getMusicLrcPath();
            getPushSDK().getPushMusic().setPath(musicPath);
            getPushSDK().getPushMusic().startPlay();
            // Lyrics are parsed from the model's lyric path before the name is shown.
            decodeLrcByPath(musicLrcPath);
            getMusicView().setTextMusicName(musicModel.getAudio_name());
        } else
        {
            // A null model hides the view and clears the resume flag through closeMusic.
            closeMusic();
        }
    }

    public void closeMusic(){
        getPushSDK().getPushMusic().stopPlay();
        getMusicView().detach();
        // Clearing the flag keeps a later activity resume from restarting music the creator
        // closed.
        mIsPlayingWhenPaused = false;
    }

    /**
     * 解析歌词（根据路径）
     */
    private void decodeLrcByPath(String path)
    {
        // The parsed rows replace whatever lyrics the lyric view held for the previous track.
        List<LrcRow> list = LrcParser.parseLrcRows(path);

        getMusicView().getLrcView().setLrcRows(list);

    }

    private final IPushMusic.PlayStateChangeCallback mPlayStateChangeCallback = new IPushMusic.PlayStateChangeCallback()
    {
        @Override
        public void onPlayStateChanged(IPushMusic.PlayState state)
        {
            // 播放状态变化时清除切入后台的播放标记
            mIsPlayingWhenPaused = false;

            // Only the Playing state counts as playing; every other state stops the time looper
            // and the lyric thread.
            final boolean isPlaying = state == IPushMusic.PlayState.Playing;
            if (isPlaying)
            {
                getLooper().start(mUpdateTimeRunnable);
                getLrcThread().start();
            } else
            {
                getLooper().stop();
                getLrcThread().stop();
            }
            // The play/pause button follows the same playing flag that starts or stops the loops.
            mMusicView.setMusicState(isPlaying);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return null;
        }
    };


    private final IPushSDK.PushCallback mPushCallback = new IPushSDK.PushCallback()
    {
        @Override
        public void onPushStart()
        {
            // Volumes saved in the config are applied again on each push start, so a new push uses
            // the creator's last settings.
            final int musicVolume = mEffectsConfig.getMusicVolume();
            final int micVolume = mEffectsConfig.getMicVolume();
            getPushSDK().getPushMusic().setVolume(musicVolume);
            getPushSDK().getPushConfig().setMicVolume(micVolume);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return null;
        }
    };

    @Override
    public void onActivityPaused(Activity activity)
    {
        super.onActivityPaused(activity);
        // The state is read before pause() changes it; the flag is set after pause(), so a
        // state-change callback fired by that pause cannot clear it.
        final IPushMusic.PlayState playState = getPushSDK().getPushMusic().getPlayState();
        getPushSDK().getPushMusic().pause();
        if (playState == IPushMusic.PlayState.Playing)
            mIsPlayingWhenPaused = true;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        super.onActivityResumed(activity);
        // Music resumes only if it was playing when the activity paused; music paused or closed by
        // the creator stays as it was.
        if (mIsPlayingWhenPaused)
            getPushSDK().getPushMusic().resume();
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);
        // Each loop is stopped only if it was created, so destruction does not create a loop just
        // to stop it.
        if (mLooper != null)
            mLooper.stop();

        if (mLrcThread != null)
            mLrcThread.stop();
    }
}
