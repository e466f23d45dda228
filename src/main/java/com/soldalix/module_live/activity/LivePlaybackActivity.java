/*
 * Plays back a recorded room video for a viewer. onCreate flags LiveInfo as playback, checks the
 * room id, binds four stream callbacks to this activity, attaches the play SDK to the video view
 * and requests room info. A successful response makes the business join the room, and its join
 * callback runs the private joinRoom, which rejects deleted videos, decides whether a play control
 * bar exists, joins the IM group and starts playing the room's play url. Play state and progress
 * callbacks drive the control bar only while mHasVideoControl is true. Quitting goes through
 * quitRoom, whose callback sends the viewer quit message and finishes.
 */
package com.soldalix.module_live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.soldalix.live.R;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.log.ViewerLogger;
import com.soldalix.module_live.appview.RoomPlayControlView;
import com.soldalix.module_live.business.RoomViewerBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.swipemenu.SwipeMenu;
import com.sd.lib.swipemenu.pull_condition.IgnoreViewPullCondition;
import com.sd.lib.utils.FDateUtil;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;

public class LivePlaybackActivity extends LiveLayoutViewerExtendActivity
{
    private RoomPlayControlView mRoomPlayControlView;

    /**
     * 是否拥有播放控制栏
     */
    private boolean mHasVideoControl;
    /**
     * 应用退到后台时，是否处于播放状态
     */
    private boolean mIsPlayingWhenBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so that any code run by the parent's onCreate already reads
        // the playback flag.
        LiveInfo.get().setPlayback(true);
        super.onCreate(savedInstanceState);
        final int roomId = LiveInfo.get().getRoomId();

        FLogger.get(ViewerLogger.class).info("onCreate roomId:" + roomId + " " + this);

        // A zero or negative id means there is no room; returning here skips the layout, the
        // stream bindings and the SDK setup.
        if (roomId <= 0)
        {
            FToast.show("房间id为空");
            finish();
            return;
        }

        setContentView(R.layout.act_live_playback_new);

        // Each callback is bound with this activity, and each one shown here reports
        // getStreamTag() as its stream tag.
        FStreamManager.getInstance().bindStream(mPlayStateChangeCallback, this);
        FStreamManager.getInstance().bindStream(mViewerJoinRoomCallback, this);
        FStreamManager.getInstance().bindStream(mViewerQuitRoomCallback, this);
        FStreamManager.getInstance().bindStream(mPlayProgressCallback, this);

        getPlaySDK().init(findViewById(R.id.view_video));

        // The answer arrives in bsRequestRoomInfoComplete.
        getViewerBusiness().requestRoomInfo();
    }

    /**
     * Creates the control view on first call and reuses it afterwards; joinRoom nulls the field
     * when the room has no control bar, so a later call builds a fresh one.
     */
    private RoomPlayControlView getRoomPlayControlView()
    {
        if (mRoomPlayControlView == null)
        {
            mRoomPlayControlView = new RoomPlayControlView(this, null);
            mRoomPlayControlView.setClickListener(mControlClickListener);
            mRoomPlayControlView.setOnSeekBarChangeListener(mControlSeekBarListener);
            mRoomPlayControlView.setContainer(findViewById(R.id.fl_live_play_control));

            final SwipeMenu swipeMenu = getSwipeMenu();
            if (swipeMenu != null)
            {
                // The control view is registered as a pull condition only when the layout provides
                // a swipe menu.
                swipeMenu.addPullCondition(new IgnoreViewPullCondition(mRoomPlayControlView));
            }

            // Runs after the field is assigned, because updateDuration skips its work while the
            // field is still null.
            updateDuration(0, 0);
        }

        return mRoomPlayControlView;
    }

    @Override
    protected void onRoomSendGiftViewVisibilityChanged(int visibility)
    {
        super.onRoomSendGiftViewVisibilityChanged(visibility);
        // INVISIBLE rather than GONE keeps the bar's space in the layout while the gift view
        // covers it; nothing changes when the room has no control bar.
        if (mHasVideoControl)
        {
            if (visibility == View.VISIBLE)
            {
                FViewUtil.setVisibility(mRoomPlayControlView, View.INVISIBLE);
            } else
            {
                FViewUtil.setVisibility(mRoomPlayControlView, View.VISIBLE);
            }
        }
    }

    @Override
    protected void initIM()
    {
        super.initIM();
        String group_id = LiveInfo.get().getGroupId();
        getViewerIM().joinGroup(group_id);
    }

    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse response)
    {
        // On success the business joins the room, and its callback bsViewerJoinRoom then runs the
        // private joinRoom; on failure the room is quit with finish set.
        super.bsRequestRoomInfoComplete(response);
        if (response.isOk())
        {
            FLogger.get(ViewerLogger.class).info("bsRequestRoomInfoComplete joinRoom");
            getViewerBusiness().joinRoom();
        } else
        {
            FLogger.get(ViewerLogger.class).info("bsRequestRoomInfoComplete status:" + response.getStatus());
            //关闭房间
            getViewerBusiness().quitRoom(true);
        }
    }

    /**
     * 进入房间
     */
    private void joinRoom()
    {
        // Room info is the copy cached in LiveInfo by the earlier request; without it the method
        // only logs.
        final Video_get_videoResponse roomInfo = LiveInfo.get().getRoomInfo();
        if (roomInfo == null)
        {
            FLogger.get(ViewerLogger.class).severe("joinRoom error roomInfo is null");
            return;
        }

        if (roomInfo.getIs_del_vod()==1)
        {
            FLogger.get(ViewerLogger.class).severe("joinRoom error video is deleted");
            FToast.show("视频已删除");
            getViewerBusiness().quitRoom(true);
            return;
        }

        // 等于1时显示播放控制栏
        mHasVideoControl = roomInfo.getHas_video_control() == 1;

        // With a control bar the lazily built view is attached; without one any earlier view is
        // detached and dropped so the null checks elsewhere skip it.
        if (mHasVideoControl)
        {
            getRoomPlayControlView().attach(true);
        } else
        {
            if (mRoomPlayControlView != null)
            {
                mRoomPlayControlView.detach();
                mRoomPlayControlView = null;
            }
        }

        FLogger.get(ViewerLogger.class).info("joinRoom start");
        initIM();
        final String url = roomInfo.getPlay_url();

        // Stopping first means a repeated join replaces any running playback with the new url
        // instead of stacking on it.
        getPlaySDK().stopPlay();
        getPlaySDK().setUrl(url);
        getPlaySDK().startPlay();
    }

    /**
     * Pauses playback while the user drags and resumes on release; mNeedResume records whether the
     * pause came from the drag, so a video that was already paused stays paused after seeking.
     */
    private SeekBar.OnSeekBarChangeListener mControlSeekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        private boolean mNeedResume = false;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            if (mNeedResume)
            {
                mNeedResume = false;
                getPlaySDK().resume();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            if (getPlaySDK().getPlayState() == IPlaySDK.PlayState.Playing)
            {
                getPlaySDK().pause();
                mNeedResume = true;
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (fromUser)
            {
                // Only drags by the user seek; changes set through the control view arrive with
                // fromUser false and only refresh the time text.
                getPlaySDK().seek(progress);
            }
            updateDuration(seekBar.getMax(), progress);
        }
    };

    private RoomPlayControlView.ClickListener mControlClickListener = new RoomPlayControlView.ClickListener()
    {
        @Override
        public void onClickPlayVideo(View view)
        {
            getPlaySDK().performPlayPause();
        }
    };

    private final IPlaySDK.PlayStateChangeCallback mPlayStateChangeCallback = new IPlaySDK.PlayStateChangeCallback()
    {
        @Override
        public void onPlayStateChanged(IPlaySDK.PlayState state)
        {
            if (mHasVideoControl)
            {
                // Idle and Paused show the play icon and Playing shows the pause icon; any other
                // state leaves the icon unchanged.
                switch (state)
                {
                    case Idle:
                    case Paused:
                        mRoomPlayControlView.setImagePlayVideo(R.drawable.ic_live_bottom_play_video);
                        break;
                    case Playing:
                        mRoomPlayControlView.setImagePlayVideo(R.drawable.ic_live_bottom_pause_video);
                        break;
                }
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    private final IPlaySDK.PlayProgressCallback mPlayProgressCallback = new IPlaySDK.PlayProgressCallback()
    {
        @Override
        public void onPlayProgress(long duration, long currentPosition)
        {
            // The seek bar takes int values, so duration and position are narrowed from long
            // before being set.
            if (mHasVideoControl)
            {
                mRoomPlayControlView.setMax((int) duration);
                mRoomPlayControlView.setProgress((int) currentPosition);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    /**
     * Builds "current/total", formatting each value with formatDuring2mmss, and writes it only
     * when a control view exists.
     */
    private void updateDuration(long max, long progress)
    {
        final String duration = new StringBuilder()
                .append(FDateUtil.formatDuring2mmss(progress)).append("/")
                .append(FDateUtil.formatDuring2mmss(max))
                .toString();
        if (mRoomPlayControlView != null)
            mRoomPlayControlView.setTextDuration(duration);
    }

    @Override
    protected void onClickCloseRoom(View view)
    {
        // Closing and the back key both quit with finish set instead of running the default back
        // handling.
        getViewerBusiness().quitRoom(true);
    }

    @Override
    public void onBackPressed()
    {
        getViewerBusiness().quitRoom(true);
    }

    private final RoomViewerBusiness.ViewerJoinRoomCallback mViewerJoinRoomCallback = new RoomViewerBusiness.ViewerJoinRoomCallback()
    {
        @Override
        public void bsViewerJoinRoom()
        {
            FLogger.get(ViewerLogger.class).info("bsViewerJoinRoom");
            joinRoom();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    private final RoomViewerBusiness.ViewerQuitRoomCallback mViewerQuitRoomCallback = new RoomViewerBusiness.ViewerQuitRoomCallback()
    {
        @Override
        public void bsViewerQuitRoom(boolean finish)
        {
            FLogger.get(ViewerLogger.class).info("bsViewerQuitRoom finish:" + finish);
            // The quit message is sent and the activity finishes whatever the finish flag is; the
            // flag is only logged.
            getViewerIM().sendViewerQuitMsg();
            finish();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    @Override
    public void onBackground()
    {
        super.onBackground();

        // Remembers whether playback was running, so onForeground resumes only a video the viewer
        // had not paused.
        mIsPlayingWhenBackground = getPlaySDK().getPlayState() == IPlaySDK.PlayState.Playing;
        getPlaySDK().pause();
    }

    @Override
    public void onForeground()
    {
        super.onForeground();

        if (mIsPlayingWhenBackground)
        {
            getPlaySDK().resume();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The player is released after the parent's teardown has run.
        getPlaySDK().destroy();

        FLogger.get(ViewerLogger.class).info("onDestroy " + this);
    }
}
