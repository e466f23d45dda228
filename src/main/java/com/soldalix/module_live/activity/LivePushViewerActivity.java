/*
 * Runs the viewer side of a live room: it checks the room id held in LiveInfo, plays the stream
 * through the play SDK and joins the room's IM group. Control moves through stream callbacks bound
 * to this activity. onCreate requests room info, bsRequestRoomInfoComplete asks the viewer
 * business to join, bsViewerJoinRoom starts IM and playback, and a successful group join sends the
 * viewer-join message. Logout, forced offline, end messages, dialogs and the close button call
 * getViewerBusiness().quitRoom, and the private quitRoom runs from the quit-room callback. Phone
 * call state mutes audio, and going to the background stops playback.
 */
package com.soldalix.module_live.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.event.ECallStateChanged;
import com.soldalix.live.event.EImOnForceOffline;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.model.custommsg.CustomMsgStopLive;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.log.ViewerLogger;
import com.soldalix.module_common.event.EUnLogin;
import com.soldalix.module_live.appview.RoomViewerLinkMicControlView;
import com.soldalix.module_live.business.RoomViewerBusiness;
import com.soldalix.module_live.business.im.RoomViewerIMBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live_daily_tasks.appview.DailyTasksEntranceView;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.context.FToast;

public class LivePushViewerActivity extends LiveLayoutViewerExtendActivity
{
    /**
     * Looked up in onInitContentView and given the play SDK there; the link-mic menu click and
     * sdkStopLinkMic both delegate to it.
     */
    private RoomViewerLinkMicControlView mLinkMicControlView;
    /**
     * Null until the first show request reaches addRoomBMTaskView, which creates it once and
     * reuses it afterwards.
     */
    private DailyTasksEntranceView mDailyTasksEntranceView;

    /**
     * Bound to the stream manager in onCreate; bsViewerJoinRoom is the only route into the private
     * joinRoom, which starts IM and playback.
     */
    private final RoomViewerBusiness.ViewerJoinRoomCallback mViewerJoinRoomCallback = new RoomViewerBusiness.ViewerJoinRoomCallback()
    {
        @Override
        public void bsViewerJoinRoom()
        {
            FLogger.get(ViewerLogger.class).info("bsViewerJoinRoom");
            joinRoom();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamClazz)
        {
            // All five stream callbacks in this class return the same getStreamTag() value as
            // their tag.
            return getStreamTag();
        }
    };

    /**
     * Logging out quits with finish requested; setLifecycle(this) passes this activity to the
     * observer.
     */
    private FEventObserver<EUnLogin> mEUnLoginFEventObserver = new FEventObserver<EUnLogin>()
    {
        @Override
        public void onEvent(EUnLogin event)
        {
            // 退出登录
            getViewerBusiness().quitRoom(true);
        }
    }.setLifecycle(this);

    /**
     * Handled the same way as logout: quit and request finish.
     */
    private FEventObserver<EImOnForceOffline> mEImOnForceOfflineFEventObserver = new FEventObserver<EImOnForceOffline>()
    {
        @Override
        public void onEvent(EImOnForceOffline event)
        {
            // 强制下线
            getViewerBusiness().quitRoom(true);
        }
    }.setLifecycle(this);

    /**
     * Mutes while the phone rings or a call is active and unmutes once the line is idle, through
     * sdkEnableAudio and setMute(!enable). A state value that matches no case leaves audio
     * unchanged.
     */
    private FEventObserver<ECallStateChanged> mEOnCallStateChangedFEventObserver = new FEventObserver<ECallStateChanged>()
    {
        @Override
        public void onEvent(ECallStateChanged event)
        {
            //IDLE空闲,RINGING来电,OFFHOOK通话中
            switch (event.state)
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    sdkEnableAudio(true);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    sdkEnableAudio(false);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    sdkEnableAudio(false);
                    break;
            }
        }
    }.setLifecycle(this);

    private final RoomViewerIMBusiness.ViewerJoinGroupErrorCallback mViewerJoinGroupErrorCallback = new RoomViewerIMBusiness.ViewerJoinGroupErrorCallback()
    {
        @Override
        public void bsViewerJoinGroupError(String group_id, int code, String desc)
        {
            // Reached when joining the IM group fails; the dialog lets the user quit the room or
            // retry the join.
            FLogger.get(ViewerLogger.class).severe("bsViewerJoinGroupError code:" + code + " desc:" + desc);

            final DialogConfirmView dialogConfirmView = new FDialogConfirmView(getActivity());
            dialogConfirmView
                    .setTextContent("加入聊天组失败:" + code + "，是否重试")
                    .setTextCancel("退出")
                    .setTextConfirm("重试");

            dialogConfirmView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View v, DialogConfirmView dialogView)
                {
                    super.onClickCancel(v, dialogView);
                    FLogger.get(ViewerLogger.class).info("bsViewerJoinGroupError quitRoom");
                    getViewerBusiness().quitRoom(true);
                }

                @Override
                public void onClickConfirm(View v, DialogConfirmView dialogView)
                {
                    super.onClickConfirm(v, dialogView);
                    FLogger.get(ViewerLogger.class).info("bsViewerJoinGroupError retry join group");
                    // Logs in to IM again before initIM, which runs super.initIM and then
                    // joinGroup with the group id read from LiveInfo, so the group join is
                    // attempted again.
                    IMBusiness.login();
                    initIM();
                }
            });

            // Made non-cancelable so the user has to pick one of the two buttons.
            dialogConfirmView.getDialoger().setCancelable(false);
            dialogConfirmView.getDialoger().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamClazz)
        {
            return getStreamTag();
        }
    };

    /**
     * 加入聊天组成功后发送观众进入消息
     */
    private final RoomViewerIMBusiness.ViewerJoinGroupSuccessCallback mViewerJoinGroupSuccessCallback = new RoomViewerIMBusiness.ViewerJoinGroupSuccessCallback()
    {
        @Override
        public void bsViewerJoinGroupSuccess(String groupId)
        {
            // The join message is built by the viewer business and sent through the viewer IM; the
            // groupId argument is not used.
            getViewerIM().sendViewerJoinMsg(getViewerBusiness().createCustomMsgViewerJoin());
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamClazz)
        {
            return getStreamTag();
        }
    };

    private final RoomViewerBusiness.ViewerQuitRoomCallback mViewerQuitRoomCallback = new RoomViewerBusiness.ViewerQuitRoomCallback()
    {
        @Override
        public void bsViewerQuitRoom(boolean isFinish)
        {
            FLogger.get(ViewerLogger.class).info("bsViewerQuitRoom finish:" + isFinish);
            // isFinish is passed unchanged as needFinish to the private quitRoom.
            quitRoom(isFinish);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamClazz)
        {
            return getStreamTag();
        }
    };

    private final RoomViewerBusiness.ShowDailyTaskCallback mShowDailyTaskCallback = new RoomViewerBusiness.ShowDailyTaskCallback()
    {
        @Override
        public void bsViewerShowDailyTask(boolean show, String imgUrl)
        {
            // A false show does nothing, so an entrance view that is already attached stays as it
            // is; only true adds or refreshes it.
            if (show)
            {
                addRoomBMTaskView(imgUrl);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> streamClazz)
        {
            return getStreamTag();
        }
    };

    /**
     * Creates the entrance view on the first call and places it in the fl_live_led_task container.
     * Every call then sets the icon and attaches the view, so repeated show events update one
     * view.
     */
    private void addRoomBMTaskView(String ico)
    {
        if (mDailyTasksEntranceView == null)
        {
            mDailyTasksEntranceView = new DailyTasksEntranceView(getActivity(), null, false);
            mDailyTasksEntranceView.setContainer(findViewById(R.id.fl_live_led_task));
        }
        mDailyTasksEntranceView.setIcon(ico);
        mDailyTasksEntranceView.attach(true);
    }

    //------------------- start override -------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The room id comes from the shared LiveInfo. Zero or a negative id shows a toast and
        // finishes before the layout, the stream bindings or the play SDK are set up.
        final int roomId = LiveInfo.get().getRoomId();
        FLogger.get(ViewerLogger.class).info("onCreate roomId:" + roomId + " " + this);
        if (roomId <= 0)
        {
            FToast.show("房间id为空");
            finish();
            return;
        }

        // Must come before the bindings and the play SDK init, because
        // findViewById(R.id.view_video) needs the layout.
        setContentView(R.layout.act_live_push_viewer);

        // 观众加入房间
        FStreamManager.getInstance().bindStream(mViewerJoinRoomCallback, this);
        // 观众退出房间
        FStreamManager.getInstance().bindStream(mViewerQuitRoomCallback, this);
        // 加入聊天组失败
        FStreamManager.getInstance().bindStream(mViewerJoinGroupErrorCallback, this);
        // 加入聊天组成功
        FStreamManager.getInstance().bindStream(mViewerJoinGroupSuccessCallback, this);
        // 每日任务入口
        FStreamManager.getInstance().bindStream(mShowDailyTaskCallback, this);

        // Only attaches the SDK to the video view; playback starts later in joinRoom, once room
        // info supplies a play URL.
        getPlaySDK().init(findViewById(R.id.view_video));
        // The result comes back through bsRequestRoomInfoComplete.
        getViewerBusiness().requestRoomInfo();
    }

    @Override
    protected void onInitContentView(View contentView)
    {
        super.onInitContentView(contentView);

        // The link-mic control view shares this activity's play SDK instance.
        mLinkMicControlView = (RoomViewerLinkMicControlView) contentView.findViewById(R.id.view_link_mic_control);
        mLinkMicControlView.setPlaySDK(getPlaySDK());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent == null)
            return;

        // A missing extra defaults to 0 and is ignored like any id of 0 or less. Example: extra
        // 105 while in room 105 only shows the toast, while extra 106 calls switchRoom(106).
        int roomId = intent.getIntExtra("extra_room_id", 0);
        if (roomId <= 0)
            return;

        if (roomId == LiveInfo.get().getRoomId())
        {
            FToast.show("已经在直播间中");
        } else
        {
            switchRoom(roomId);
        }
    }

    @Override
    protected void initIM()
    {
        super.initIM();
        // The group id is read from LiveInfo on every call, so a retry uses whatever group
        // LiveInfo holds at that time.
        final String groupId = LiveInfo.get().getGroupId();
        FLogger.get(ViewerLogger.class).info("initIM:" + groupId);
        getViewerIM().joinGroup(groupId);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);

        // Only data types 7 and 17 get extra handling here; all others get just the super
        // handling. Type 7 quits with needFinish false, so the quit message is sent and playback
        // stops, but the screen stays open unless the finish view is due. Type 17 casts the data
        // to CustomMsgStopLive, toasts its description and quits with finish.
        final int dataType = msg.getDataType();
        if (7 == dataType)
        {
            // 视频结束
            FLogger.get(ViewerLogger.class).info("quitRoom MSG_END_VIDEO");
            getViewerBusiness().quitRoom(false);

        } else if (17 == dataType)
        {
            // 直播间结束
            FToast.show(((CustomMsgStopLive) msg.getData()).getDesc());
            FLogger.get(ViewerLogger.class).info("quitRoom MSG_STOP_LIVE");
            getViewerBusiness().quitRoom(true);
        }
    }

    @Override
    protected void onClickMenuApplyLinkMic(View view)
    {
        super.onClickMenuApplyLinkMic(view);
        mLinkMicControlView.clickApplyLinkMic();
    }

    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse response)
    {
        super.bsRequestRoomInfoComplete(response);

        // On success the viewer business is asked to join the room.
        if (response.isOk())
        {
            FLogger.get(ViewerLogger.class).info("bsRequestRoomInfoComplete joinRoom");
            getViewerBusiness().joinRoom();
        } else
        {
            FLogger.get(ViewerLogger.class).info("bsRequestRoomInfoComplete status:" + response.getStatus());

            // A stopped video shows the finished view directly, without going through quitRoom;
            // any other failed status quits and requests finish.
            if (response.isVideoStoped())
            {
                addLiveFinish();
            } else
            {
                getViewerBusiness().quitRoom(true);
            }
        }
    }

    //------------------- end override -------------------

    /**
     * 加入房间
     */
    private void joinRoom()
    {
        // Needs room info already stored in LiveInfo and a non-empty play URL. If either is
        // missing it logs and returns, and neither IM nor playback is started.
        final Video_get_videoResponse response = LiveInfo.get().getRoomInfo();
        if (response == null)
        {
            FLogger.get(ViewerLogger.class).severe("joinRoom error roomInfo is null");
            return;
        }

        final String playUrl = response.getPlay_url();
        if (TextUtils.isEmpty(playUrl))
        {
            FLogger.get(ViewerLogger.class).severe("joinRoom error url is empty");
            return;
        }

        FLogger.get(ViewerLogger.class).info("joinRoom start");
        // IM is started first, then the URL and setAccMode(false) are applied before startPlay.
        initIM();
        getPlaySDK().setUrl(playUrl);
        getPlaySDK().setAccMode(false);
        getPlaySDK().startPlay();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back never closes the screen directly; only confirming the
        // dialog quits.
        showExitDialog();
    }

    @Override
    protected void onClickCloseRoom(View view)
    {
        getViewerBusiness().quitRoom(true);
    }

    private void showExitDialog()
    {
        final DialogConfirmView dialogConfirmView = new FDialogConfirmView(this);
        dialogConfirmView.setTextContent("确定要退出吗？");
        // Only confirm has a handler, and it quits with finish requested; cancel leaves the viewer
        // in the room.
        dialogConfirmView.setCallback(new DialogConfirmView.Callback()
        {
            @Override
            public void onClickConfirm(View v, DialogConfirmView dialogView)
            {
                super.onClickConfirm(v, dialogView);
                getViewerBusiness().quitRoom(true);
            }
        });
        dialogConfirmView.getDialoger().show();
    }

    @Override
    public void onNetworkChanged(int type)
    {
        super.onNetworkChanged(type);

        // Only a switch to mobile data prompts, and each such switch builds a new dialog.
        // Declining quits with finish requested; confirming keeps playing.
        if (type == ConnectivityManager.TYPE_MOBILE)
        {
            final DialogConfirmView dialogConfirmView = new FDialogConfirmView(getActivity());
            dialogConfirmView
                    .setTextContent("当前处于数据网络下，会耗费较多流量，是否继续？")
                    .setTextCancel("否")
                    .setTextConfirm("是");

            dialogConfirmView.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View v, DialogConfirmView dialogView)
                {
                    super.onClickCancel(v, dialogView);
                    getViewerBusiness().quitRoom(true);
                }
            });

            dialogConfirmView.getDialoger().show();
        }
    }

    @Override
    public void onBackground()
    {
        // Playback stops in the background and onForeground calls startPlay again.
        super.onBackground();
        // 停止播放
        getPlaySDK().stopPlay();
    }

    @Override
    public void onForeground()
    {
        super.onForeground();
        // 恢复播放
        getPlaySDK().startPlay();
    }

    @Override
    protected void sdkEnableAudio(boolean enable)
    {
        // The flag is inverted for the SDK: enable true becomes setMute(false).
        getPlaySDK().setMute(!enable);
    }

    @Override
    protected void sdkPauseVideo()
    {
        super.sdkPauseVideo();
        getPlaySDK().stopPlay();
    }

    @Override
    protected void sdkResumeVideo()
    {
        super.sdkResumeVideo();
        getPlaySDK().startPlay();
    }

    @Override
    protected void sdkStopLinkMic()
    {
        super.sdkStopLinkMic();
        // Stopping link mic goes through the control view's business, with true passed to
        // stopLinkMic.
        mLinkMicControlView.getBusiness().stopLinkMic(true);
    }

    //------------------- start quit room -------------------

    /**
     * 退出房间
     *
     * @param needFinish 是否需要finish当前界面
     */
    private void quitRoom(boolean needFinish)
    {
        // Once the activity is finishing, later quit triggers return here and send no further quit
        // message.
        if (isFinishing())
            return;

        getViewerIM().sendViewerQuitMsg();
        getPlaySDK().stopPlay();

        // mIsNeedShowFinish, which is inherited, takes priority: the finish view is shown instead
        // of closing even when needFinish is true. When it is false, the activity finishes only if
        // needFinish is true; the end-video message passes false, so playback stops but the screen
        // stays.
        if (mIsNeedShowFinish)
        {
            addLiveFinish();
        } else if (needFinish)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        FLogger.get(ViewerLogger.class).info("onDestroy " + this);
        super.onDestroy();
        // The play SDK is released after the superclass teardown has run.
        getPlaySDK().destroy();
    }

    //------------------- end quit room -------------------

}
