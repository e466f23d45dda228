/*
 * Streams the creator's camera to an RTMP url and keeps the room state on the server and in the IM
 * group in step with it. onCreate checks the room id, binds four stream callbacks, attaches the
 * push SDK to the video view and requests room info. On success, a first entry joins the IM group,
 * while a return after closing (mIsClosedBack) sends comeback notices instead; either way pushing
 * starts. The shared flags mIsCreatorLeave and mIsCallState pause the push when the app goes to
 * the background or a call starts, and resume it only when neither holds. Quitting stops camera
 * and push, then either finishes or shows the live-finish step, which asks the server to end the
 * video.
 */
package com.soldalix.module_live.activity;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.event.ECallStateChanged;
import com.soldalix.live.event.EImOnForceOffline;
import com.soldalix.live.event.EUpdateUserInfo;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.live.module.livesdk.push.IPushCamera;
import com.soldalix.live.module.log.CreatorLogger;
import com.soldalix.module_common.event.EUnLogin;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.business.im.RoomCreatorIMBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.dialog.LiveBeautySettingsDialog;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.utils.FAppBackgroundListener;

public class LivePushCreaterActivity extends LiveLayoutCreaterExtendActivity
{
    /**
     * 是否处于打电话状态
     */
    private boolean mIsCallState = false;

    private LiveBeautySettingsDialog mDialogBeautySettings;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final int roomId = LiveInfo.get().getRoomId();

        FLogger.get(CreatorLogger.class).info("onCreate roomId:" + roomId + " " + this);

        // A zero or negative id ends the activity before any layout, binding or push setup.
        if (roomId <= 0)
        {
            FToast.show("房间id为空");
            finish();
            return;
        }

        setContentView(R.layout.act_live_push_creater);

        // The camera callback returns a null stream tag, while the other three report
        // getStreamTag().
        FStreamManager.getInstance().bindStream(mCameraStateChangeCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorQuitRoomCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorJoinGroupSuccessCallback, this);
        FStreamManager.getInstance().bindStream(mCreatorJoinGroupErrorCallback, this);

        //初始化推流
        getPushSDK().init(findViewById(R.id.view_video));
        // The answer arrives in bsRequestRoomInfoComplete.
        getCreatorBusiness().requestRoomInfo();
    }

    @Override
    protected void initIM()
    {
        super.initIM();
        // Reads the group id from the loaded room info, so it must run only after room info has
        // arrived; the outcome arrives in the join group success or error callbacks.
        String group_id = LiveInfo.get().getRoomInfo().getGroup_id();
        FLogger.get(CreatorLogger.class).info("initIM:" + group_id);
        getCreatorIM().joinGroup(group_id);
    }

    @Override
    public void bsRequestRoomInfoComplete(Video_get_videoResponse response)
    {
        super.bsRequestRoomInfoComplete(response);

        if (response.isOk())
        {
            FLogger.get(CreatorLogger.class).info("bsRequestRoomInfoComplete mIsClosedBack:" + mIsClosedBack);
            // mIsClosedBack switches between a return to an existing room, which only sends
            // comeback notices, and a first entry, which joins the IM group.
            if (mIsClosedBack)
            {// 重连后
                getCreatorBusiness().notifyCreatorComeback();
                getCreatorIM().sendCreatorComebackMsg();
            } else
            {// 第一次进房间
                initIM();
            }
            // Pushing starts in both branches, using the RTMP url from the same response.
            startPush(response.getPush_rtmp());
        } else
        {
            FLogger.get(CreatorLogger.class).info("bsRequestRoomInfoComplete status:" + response.getStatus());
            //关闭房间
            getCreatorBusiness().quitRoom(true);
        }
    }

    /**
     * 开始推流
     */
    protected void startPush(String url)
    {
        // An empty or null url is logged and nothing is pushed.
        if (TextUtils.isEmpty(url))
        {
            FLogger.get(CreatorLogger.class).severe("startPush error url is empty");
            return;
        }

        // The countdown view is added only on a first entry, not on a return.
        if (!mIsClosedBack)
        {
            addRoomCountDownView();
        }

        FLogger.get(CreatorLogger.class).info("startPush start");
        //开始推流
        getPushSDK().setUrl(url);
        getPushSDK().startPush();
    }

    @Override
    protected void addLiveFinish()
    {
        super.addLiveFinish();

        // After the parent's handling, the business asks the server to end the video.
        getCreatorBusiness().requestEndVideo();
    }

    private FEventObserver<EUnLogin> mEUnLoginFEventObserver = new FEventObserver<EUnLogin>()
    {
        @Override
        public void onEvent(EUnLogin event)
        {
            FLogger.get(CreatorLogger.class).info("quitRoom unlogin event");
            // Logging out quits with finish set, while a forced IM logout below quits with finish
            // cleared.
            getCreatorBusiness().quitRoom(true);
        }
    }.setLifecycle(this);

    private FEventObserver<EImOnForceOffline> mEImOnForceOfflineFEventObserver = new FEventObserver<EImOnForceOffline>()
    {
        @Override
        public void onEvent(EImOnForceOffline event)
        {
            FLogger.get(CreatorLogger.class).info("quitRoom IM force offline event");
            getCreatorBusiness().quitRoom(false);
        }
    }.setLifecycle(this);

    private FEventObserver<ECallStateChanged> mECallStateChangedFEventObserver = new FEventObserver<ECallStateChanged>()
    {
        @Override
        public void onEvent(ECallStateChanged event)
        {
            FLogger.get(CreatorLogger.class).info("call event:" + event.state);
            switch (event.state)
            {
                case 0://idle
                    // The flag is updated before creatorComeback or creatorLeave runs, because
                    // creatorComeback reads it; states other than 0, 1 and 2 are ignored.
                    mIsCallState = false;
                    creatorComeback();
                    break;
                case 1://ringing
                case 2://connect to peer
                    mIsCallState = true;
                    creatorLeave();
                    break;
            }
        }
    }.setLifecycle(this);

    /**
     * 主播退后台
     */
    private void creatorLeave()
    {
        // The guard makes overlapping causes notify only once: going to the background and then
        // taking a call sends one leave notice and one push pause.
        if (!mIsCreatorLeave)
        {
            FLogger.get(CreatorLogger.class).info("creatorLeave");
            mIsCreatorLeave = true;
            getCreatorBusiness().notifyCreatorLeave();
            getCreatorIM().sendCreatorLeaveMsg();

            // 暂停推流
            getPushSDK().pausePush();
        }
    }

    /**
     * 主播回到前台
     */
    private void creatorComeback()
    {
        // Resumes only if a leave is pending, the app is in the foreground and no call is active;
        // for example, a call ending while the app is in the background returns early, leaves
        // mIsCreatorLeave true, and the later onForeground performs the comeback.
        if (mIsCreatorLeave)
        {
            // 仍在后台或处于通话中时不恢复
            final boolean background = FAppBackgroundListener.getInstance().isBackground();
            FLogger.get(CreatorLogger.class).info("creatorComeback isBackground:" + background + " isCallState:" + mIsCallState);

            if (background)
                return;

            if (mIsCallState)
                return;

            mIsCreatorLeave = false;
            getCreatorBusiness().notifyCreatorComeback();
            getCreatorIM().sendCreatorComebackMsg();

            getPushSDK().resumePush();
        }
    }

    private final IPushCamera.CameraStateChangeCallback mCameraStateChangeCallback = new IPushCamera.CameraStateChangeCallback()
    {
        @Override
        public void onCameraStateChanged(IPushCamera.CameraState oldState, IPushCamera.CameraState newState)
        {
            // Whenever the camera leaves the Close state, the beauty settings are applied again
            // through the lazily created dialog.
            if (oldState == IPushCamera.CameraState.Close)
            {
                getDialogBeautySettings().applyBeauty();
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return null;
        }
    };

    @Override
    public void onBackPressed()
    {
        // Back and the close button both ask for confirmation before ending the live.
        showNormalExitDialog();
    }

    @Override
    protected void onClickCloseRoom(View view)
    {
        super.onClickCloseRoom(view);
        showNormalExitDialog();
    }

    /**
     * 正常退出（有警告）
     */
    private void showNormalExitDialog()
    {
        final DialogConfirmView confirm = new FDialogConfirmView(LivePushCreaterActivity.this);
        confirm.setTextContent("确定要结束直播吗？")
                .setCallback(new DialogConfirmView.Callback()
                {
                    @Override
                    public void onClickConfirm(View view, DialogConfirmView dialogView)
                    {
                        super.onClickConfirm(view, dialogView);
                        FLogger.get(CreatorLogger.class).info("quitRoom click close");
                        // Confirming quits with finish cleared, which leads to the live-finish
                        // step when room info exists.
                        getCreatorBusiness().quitRoom(false);
                    }
                });
        confirm.getDialoger().show();
    }

    private final RoomCreatorBusiness.CreatorQuitRoomCallback mCreatorQuitRoomCallback = new RoomCreatorBusiness.CreatorQuitRoomCallback()
    {
        @Override
        public void bsCreatorQuitRoom(boolean finish)
        {
            FLogger.get(CreatorLogger.class).info("bsCreatorQuitRoom finish:" + finish);

            // Tears down the countdown view, music, camera and push before deciding how the screen
            // ends.
            removeRoomCountDownView();

            getRoomMusicView().closeMusic();

            getPushSDK().getPushCamera().stopCamera();
            getPushSDK().stopPush();

            boolean isClose = false;
            //如果没有成功获取房间信息，直接退出当前界面
            if (LiveInfo.get().getRoomInfo() == null)
            {
                isClose = true;
            } else
            {
                // With room info, the finish flag chooses between closing the screen and the
                // live-finish step.
                isClose = finish;
            }

            if (isClose)
            {
                finish();
            } else
            {
                addLiveFinish();
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    @Override
    protected void showSetBeautyDialog()
    {
        getDialogBeautySettings().show();
    }

    /**
     * The dialog is created once on first use and shares this activity's push SDK.
     */
    public LiveBeautySettingsDialog getDialogBeautySettings()
    {
        if (mDialogBeautySettings == null)
        {
            mDialogBeautySettings = new LiveBeautySettingsDialog(this, getPushSDK());
        }
        return mDialogBeautySettings;
    }

    private final RoomCreatorIMBusiness.CreatorJoinGroupSuccessCallback mCreatorJoinGroupSuccessCallback = new RoomCreatorIMBusiness.CreatorJoinGroupSuccessCallback()
    {
        @Override
        public void bsCreatorJoinGroupSuccess(String group_id)
        {
            FLogger.get(CreatorLogger.class).info("bsCreatorJoinGroupSuccess");
            // The group id is stored in LiveInfo before the business reports that the live was
            // created.
            LiveInfo.get().setGroupId(group_id);
            getCreatorBusiness().requestCreateLiveSuccess(group_id);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    private final RoomCreatorIMBusiness.CreatorJoinGroupErrorCallback mCreatorJoinGroupErrorCallback = new RoomCreatorIMBusiness.CreatorJoinGroupErrorCallback()
    {
        @Override
        public void bsCreatorJoinGroupError(String group_id, int code, String desc)
        {
            FLogger.get(CreatorLogger.class).info("bsCreatorJoinGroupError code:" + code + " desc:" + desc);
            // The dialog cannot be dismissed, so the creator must choose; both choices call
            // IMBusiness.login, then exit reports the failure and quits with finish set, while
            // retry runs initIM again with the group id from room info.
            final DialogConfirmView confirm = new FDialogConfirmView(getActivity());
            confirm.setTextContent("加入聊天组失败:" + code + "," + desc);
            confirm.setTextCancel("退出");
            confirm.setTextConfirm("重试");
            confirm.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View view, DialogConfirmView dialogView)
                {
                    super.onClickCancel(view, dialogView);
                    FLogger.get(CreatorLogger.class).info("bsCreatorJoinGroupError quitRoom");
                    IMBusiness.login();//再次尝试登录
                    getCreatorBusiness().requestCreateLiveFailed();
                    getCreatorBusiness().quitRoom(true);
                }

                @Override
                public void onClickConfirm(View view, DialogConfirmView dialogView)
                {
                    super.onClickConfirm(view, dialogView);
                    FLogger.get(CreatorLogger.class).info("bsCreatorJoinGroupError retry join group");
                    IMBusiness.login();//再次尝试登录
                    initIM();
                }
            });
            confirm.getDialoger().setCancelable(false);
            confirm.getDialoger().show();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    @Override
    public void onNetworkChanged(int type)
    {
        super.onNetworkChanged(type);
        FLogger.get(CreatorLogger.class).info("onNetworkChanged type:" + type);
        //如果是移动数据网络
        if (type == ConnectivityManager.TYPE_MOBILE)
        {
            final DialogConfirmView confirm = new FDialogConfirmView(getActivity());
            confirm.setTextContent("当前处于数据网络下，会耗费较多流量，是否继续？")
                    .setTextCancel("退出").setTextConfirm("继续");
            confirm.setCallback(new DialogConfirmView.Callback()
            {
                @Override
                public void onClickCancel(View view,
                                          DialogConfirmView dialogView)
                {
                    super.onClickCancel(view, dialogView);
                    getCreatorBusiness().quitRoom(false);
                }

                @Override
                public void onClickConfirm(View view,
                                           DialogConfirmView dialogView)
                {
                    super.onClickConfirm(view, dialogView);
                }
            });
            confirm.getDialoger().show();
        }
    }

    private final FEventObserver<EUpdateUserInfo> mEUpdateUserInfoObserver = new FEventObserver<EUpdateUserInfo>()
    {
        @Override
        public void onEvent(EUpdateUserInfo event)
        {
            final UserModel user = event.user;
            // Events without a user are ignored; otherwise the user's ticket count is passed to
            // the business.
            if (user != null)
            {
                final long ticketCount = user.getTicket();
                FLogger.get(CreatorLogger.class).info("setTicketCount update user info count:" + ticketCount);
                getCreatorBusiness().setTicketCount(ticketCount);
            }
        }
    }.setLifecycle(this);

    @Override
    public void onBackground()
    {
        super.onBackground();
        FLogger.get(CreatorLogger.class).info("onBackground");
        // Going to the background always routes through creatorLeave, so its guard decides whether
        // anything is sent.
        creatorLeave();
    }

    @Override
    public void onForeground()
    {
        super.onForeground();
        FLogger.get(CreatorLogger.class).info("onForeground");
        // Returning to the foreground resumes only when creatorComeback finds no active call.
        creatorComeback();
    }

    @Override
    protected void onDestroy()
    {
        // Logs before the parent's teardown and releases the push SDK after it.
        FLogger.get(CreatorLogger.class).info("onDestroy " + this);
        super.onDestroy();

        getPushSDK().destroy();
    }
}
