/*
 * Runs the broadcaster's side of a live room. onCreate marks the shared LiveInfo as a creator
 * session and binds seven stream callbacks to this activity, so business classes can reach it to
 * share, deliver plugin and end-video responses, toggle menus, pull heartbeat and push-quality
 * data, and show the daily task entry. Every child view and the plugin dialog is built lazily by a
 * getter or show method and reused, with a null field meaning "not built or already removed".
 * Clicks in the plugin dialog's tool view come back to this class, which changes the push SDK's
 * mic, camera, flash and mirror settings and then dismisses the dialog.
 */
package com.soldalix.module_live.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldalix.live.R;
import com.soldalix.live.appview.LiveCreaterPluginToolView;
import com.soldalix.live.dialog.LiveCreaterPluginDialog;
import com.soldalix.live.model.ShareModel;
import com.soldalix.live.model.custommsg.CustomMsgWarning;
import com.soldalix.live.module.livemusic.appview.LiveSelectMusicView;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livesdk.push.IPushCamera;
import com.soldalix.live.view.RoomPluginToolView;
import com.soldalix.module.umeng.share.action.FShareActionUrl;
import com.soldalix.module.umeng.share.platform.SharePlatformQQ;
import com.soldalix.module.umeng.share.platform.SharePlatformQzone;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module.umeng.share.platform.SharePlatformWechatCircle;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.appview.RoomCountDownView;
import com.soldalix.module_live.appview.RoomCreaterBottomView;
import com.soldalix.module_live.appview.RoomCreaterFinishView;
import com.soldalix.module_live.appview.RoomCreatorMusicControlView;
import com.soldalix.module_live.business.RoomBusiness;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.model.App_plugin_initResponse;
import com.soldalix.module_live.model.CreatorHeartbeatData;
import com.soldalix.module_live.model.LiveQualityData;
import com.soldalix.module_live.model.PluginModel;
import com.soldalix.module_live.model.Video_end_videoResponse;
import com.soldalix.module_live_daily_tasks.appview.DailyTasksEntranceView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Acts as the click listener for the plugin tool view inside the plugin dialog, registered once
 * when that dialog is first built.
 */
public class LiveLayoutCreaterActivity extends LiveLayoutExtendActivity implements LiveCreaterPluginToolView.ClickListener
{
    /**
     * Intent extra read once in onCreate; when it is absent, mIsClosedBack is false.
     */
    public static final String EXTRA_IS_CLOSED_BACK = "EXTRA_IS_CLOSED_BACK";

    protected boolean mIsClosedBack;
    protected boolean mIsCreatorLeave = false;

    /**
     * Each mic toggle in the plugin tool view sets this to the opposite of the new mic-enabled
     * state.
     */
    protected boolean mIsMuteMode = false; //静音互动
    protected boolean mIsNeedShowFinish = false; //是否需要显示finish

    /**
     * Built once by addLiveFinish; end-video responses reach it only after it exists and are
     * dropped before that.
     */
    private RoomCreaterFinishView mRoomCreaterFinishView;
    /**
     * Created on the first showCreatorPlugin and reused afterwards; hideCreatorPlugin and the
     * plugin response callback do nothing while it is null.
     */
    private LiveCreaterPluginDialog mDialogCreaterPlugin;
    protected RoomCreaterBottomView mRoomCreaterBottomView;
    private RoomCreatorMusicControlView mRoomMusicView;

    /**
     * Non-null only while a countdown is running; removeRoomCountDownView clears it.
     */
    private RoomCountDownView mRoomCountDownView;
    /**
     * Non-null only while the music picker is on screen; both picker callbacks detach it and null
     * it, so the next showSelectMusic builds a fresh one.
     */
    private LiveSelectMusicView mSelectMusicView;
    private DailyTasksEntranceView mDailyTasksEntranceView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Missing extra defaults to false.
        mIsClosedBack = getIntent().getBooleanExtra(EXTRA_IS_CLOSED_BACK, false);

        // Records the logged-in user as the creator of the shared LiveInfo, before any stream
        // callback can be invoked.
        LiveInfo.get().setCreatorId(UserModelDao.getUserId());
        LiveInfo.get().setCreator(true);

        // Each registration passes this activity as its owner; every callback below answers
        // getTagForStream with getStreamTag().
        FStreamManager.getInstance().bindStream(mCreatorShareToThirdPartyCallback, this);
        FStreamManager.getInstance().bindStream(mRequestCreatorPluginCallback, this);
        FStreamManager.getInstance().bindStream(mRequestEndVideoCallback, this);
        FStreamManager.getInstance().bindStream(mShowShareCallback, this);
        FStreamManager.getInstance().bindStream(mGetCreatorHeartbeatDataCallback, this);
        FStreamManager.getInstance().bindStream(mGetLiveQualityDataCallback, this);
        FStreamManager.getInstance().bindStream(mShowDailyTaskCallback, this);
    }

    @Override
    protected void onInitContentView(View contentView)
    {
        super.onInitContentView(contentView);

        // The bottom menu and music control are created by their getters and attached into
        // placeholders of the inflated content view, so the super call must run first and the view
        // must contain these ids.
        getRoomBottomView().setContainer(contentView.findViewById(R.id.fl_live_bottom_menu)).attach(true);

        getRoomMusicView().setContainer(contentView.findViewById(R.id.fl_live_play_music)).attach(true);
    }

    //------------- RoomCreaterBottomView begin -------------

    @Override
    public RoomCreaterBottomView getRoomBottomView()
    {
        // Built on first use; every menu click is forwarded to a handler in this activity or to
        // the creator business.
        if (mRoomCreaterBottomView == null)
        {
            mRoomCreaterBottomView = new RoomCreaterBottomView(this, null);
            mRoomCreaterBottomView.setClickListener(new RoomCreaterBottomView.ClickListener()
            {
                @Override
                public void onClickMenuSendMsg(View v)
                {
                    getRoomSendMsgView().setVisibility(View.VISIBLE);
                }

                @Override
                public void onClickMenuPrivateMsg(View v)
                {
                    // Qualified with the outer class because the listener has its own
                    // onClickMenuPrivateMsg; an unqualified call would call the listener method
                    // itself again and recurse.
                    LiveLayoutCreaterActivity.this.onClickMenuPrivateMsg(v);
                }

                @Override
                public void onClickMenuShare(View v)
                {
                    getCreatorBusiness().openShare(getActivity(), null);
                }

                @Override
                public void onClickMenuCreaterPlugin(View v)
                {
                    showCreatorPlugin();
                }

                @Override
                public void onClickMenuStart(View v)
                {
                    onClickGameCtrlStart(v);
                }

                @Override
                public void onClickMenuPayMode(View v)
                {
                    // Qualified for the same reason: the listener's method has the same name as
                    // the activity's hook, so an unqualified call would recurse.
                    LiveLayoutCreaterActivity.this.onClickMenuPayMode(v);
                }

                @Override
                public void onClickMenuPayModeUpagrade(View v)
                {
                    LiveLayoutCreaterActivity.this.onClickMenuPayUpagrade(v);
                }

                @Override
                public void onClickMenuBottomExtendSwitch(View v)
                {
                    // Switches the extended bottom layout between visible and gone on each click.
                    FViewUtil.toggleVisibleOrGone(getBottomExtendLayout().getContentView());
                }

                @Override
                public void onClickMenuOpenBanker(View v)
                {
                    onClickBankerCtrlCreaterOpenBanker();
                }

                @Override
                public void onClickMenuStopBanker(View v)
                {
                    onClickBankerCtrlCreaterStopBanker();
                }

                @Override
                public void onClickMenuBankerList(View v)
                {
                    onClickBankerCtrlCreaterOpenBankerList();
                }
            });
        }
        return mRoomCreaterBottomView;
    }

    //------------- RoomCreaterBottomView end -------------

    //------------- RoomCreatorMusicControlView begin -------------

    public RoomCreatorMusicControlView getRoomMusicView()
    {
        if (mRoomMusicView == null)
        {
            mRoomMusicView = new RoomCreatorMusicControlView(this, null);

            // Full width with wrapped height, centered within the FrameLayout placeholder that
            // onInitContentView attaches it to.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            mRoomMusicView.setLayoutParams(layoutParams);

            // The music control's select button opens the same picker as the plugin dialog's music
            // item.
            mRoomMusicView.setCallback(new RoomCreatorMusicControlView.Callback()
            {
                @Override
                public void onClickSelectMusic()
                {
                    showSelectMusic();
                }
            });
        }
        return mRoomMusicView;
    }

    //------------- RoomCreatorMusicControlView end -------------

    //------------- RoomCountDownView begin -------------

    protected void addRoomCountDownView()
    {
        // A resource boolean turns the countdown off completely; when it is false, nothing is
        // created.
        if (!getResources().getBoolean(R.bool.show_create_room_count_down))
            return;

        // While a countdown runs the field is non-null, so repeated calls do not start a second
        // one.
        if (mRoomCountDownView == null)
        {
            mRoomCountDownView = new RoomCountDownView(this, null);
            // Mounted on android.R.id.content, the activity's root frame, so it covers the room
            // layout.
            mRoomCountDownView.setContainer(findViewById(android.R.id.content));
            mRoomCountDownView.attach(false);
            // Starts counting from 3; when the animation ends the view removes itself through
            // removeRoomCountDownView.
            mRoomCountDownView.startCountDown(3, new RoomCountDownView.Callback()
            {
                @Override
                public void onAnimationEnd()
                {
                    removeRoomCountDownView();
                }
            });
        }
    }

    protected void removeRoomCountDownView()
    {
        // Safe to call repeatedly; clearing the field lets a later addRoomCountDownView start a
        // new countdown.
        if (mRoomCountDownView != null)
        {
            mRoomCountDownView.detach();
            mRoomCountDownView = null;
        }
    }

    //------------- RoomCountDownView end -------------

    //------------- mCreatorShareToThirdPartyCallback begin -------------

    private final RoomCreatorBusiness.CreatorShareToThirdPartyCallback mCreatorShareToThirdPartyCallback = new RoomCreatorBusiness.CreatorShareToThirdPartyCallback()
    {
        @Override
        public void bsCreatorShareToThirdParty(String platform, ShareModel shareModel)
        {
            // All four share fields are read from shareModel, so a null model would throw here.
            final String share_title = shareModel.getShare_title();
            final String share_content = shareModel.getShare_content();
            final String share_imageUrl = shareModel.getShare_imageUrl();
            final String share_url = shareModel.getShare_url();

            FShareActionUrl shareAction = new FShareActionUrl.Builder(getActivity())
                    .setTitle(share_title)
                    .setDescription(share_content)
                    .setThumb(share_imageUrl)
                    .setUrl(share_url)
                    .build();

            // The platform string is compared case-insensitively with the SHARE_MEDIA constant's
            // name; for example "weixin" matches WEIXIN. A string matching none of the five
            // branches builds the action but shares nothing.
            if (platform.equalsIgnoreCase(SHARE_MEDIA.WEIXIN.toString()))
            {
                shareAction.share(new SharePlatformWechat(), null);
            } else if (platform.equalsIgnoreCase(SHARE_MEDIA.WEIXIN_CIRCLE.toString()))
            {
                shareAction.share(new SharePlatformWechatCircle(), null);
            } else if (platform.equalsIgnoreCase(SHARE_MEDIA.QQ.toString()))
            {
                shareAction.share(new SharePlatformQQ(), null);
            } else if (platform.equalsIgnoreCase(SHARE_MEDIA.QZONE.toString()))
            {
                shareAction.share(new SharePlatformQzone(), null);
            } else if (platform.equalsIgnoreCase(SHARE_MEDIA.SINA.toString()))
            {
                shareAction.share(new SharePlatformSina(), null);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };

    //------------- mCreatorShareToThirdPartyCallback end -------------


    //----------mShowDailyTaskCallback-------------
    private final RoomCreatorBusiness.ShowDailyTaskCallback mShowDailyTaskCallback = new RoomCreatorBusiness.ShowDailyTaskCallback()
    {
        @Override
        public void bsViewerShowDailyTask(boolean isShow, String ico)
        {
            // A false isShow does nothing, so an entry already attached stays on screen.
            if (isShow)
            {
                addRoomBMTaskView(ico);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };
    //----------mShowDailyTaskCallback----------

    //------------- RequestCreatorPluginCallback begin -------------

    private final RoomCreatorBusiness.RequestCreatorPluginCallback mRequestCreatorPluginCallback = new RoomCreatorBusiness.RequestCreatorPluginCallback()
    {
        @Override
        public void bsCreatorRequestCreatorPluginComplete(App_plugin_initResponse response)
        {
            // Failed responses are ignored, and a successful one is also dropped if the dialog has
            // never been opened.
            if (response.isOk())
            {
                if (mDialogCreaterPlugin != null)
                    mDialogCreaterPlugin.bindData(response);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };
    //------------- RequestCreatorPluginCallback end -------------

    //------------- mRequestEndVideoCallback begin -------------

    private final RoomCreatorBusiness.RequestEndVideoCallback mRequestEndVideoCallback = new RoomCreatorBusiness.RequestEndVideoCallback()
    {
        @Override
        public void bsCreatorRequestEndVideoComplete(Video_end_videoResponse response)
        {
            // Only successful end-video responses update the finish view, which must already have
            // been added by addLiveFinish.
            if (response.isOk())
            {
                if (mRoomCreaterFinishView != null)
                    mRoomCreaterFinishView.onLiveCreaterRequestEndVideoSuccess(response);
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };

    //------------- mRequestEndVideoCallback end -------------

    //------------- mShowShareCallback begin -------------

    private final RoomBusiness.ShowShareCallback mShowShareCallback = new RoomBusiness.ShowShareCallback()
    {
        @Override
        public void bsShowShare(boolean isShow)
        {
            // Business code decides whether the bottom menu's share button is shown.
            getRoomBottomView().showMenuShare(isShow);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };

    //------------- mShowShareCallback end -------------

    private final RoomCreatorBusiness.GetCreatorHeartbeatDataCallback mGetCreatorHeartbeatDataCallback = new RoomCreatorBusiness.GetCreatorHeartbeatDataCallback()
    {
        @Override
        public CreatorHeartbeatData bsCreatorGetHeartbeatData()
        {
            // Builds a fresh snapshot on every call: room id from LiveInfo, ticket count and
            // quality data from the creator business, and viewerCount fixed at -1.
            CreatorHeartbeatData data = new CreatorHeartbeatData();
            data.roomId = LiveInfo.get().getRoomId();
            data.viewerCount = -1;
            data.ticketCount = getCreatorBusiness().getTicketCount();
            data.liveQualityData = getCreatorBusiness().getLiveQualityData();
            return data;
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };

    private final RoomBusiness.GetLiveQualityDataCallback mGetLiveQualityDataCallback = new RoomBusiness.GetLiveQualityDataCallback()
    {
        @Override
        public LiveQualityData bsGetLiveQualityData()
        {
            // Converts the push SDK's current push quality into a LiveQualityData each time it is
            // asked.
            return LiveQualityData.from(getPushSDK().getPushQuality());
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> stream)
        {
            return getStreamTag();
        }
    };

    //------------- showCreatorPlugin begin -------------

    private void showCreatorPlugin()
    {
        // The dialog and its listeners are set up once; a plugin item click asks the creator
        // business for that plugin's state.
        if (mDialogCreaterPlugin == null)
        {
            mDialogCreaterPlugin = new LiveCreaterPluginDialog(this);
            mDialogCreaterPlugin.setItemClickCallback(new ItemClickCallback<PluginModel>()
            {
                @Override
                public void onItemClick(int position, PluginModel item, View v)
                {
                    getCreatorBusiness().requestPluginState(item);
                }
            });

            mDialogCreaterPlugin.getPluginToolView().setClickListener(this);
        }

        // Camera state is read on every open, so the flash item reflects whichever camera is
        // currently active.
        final boolean isBackCamera = getPushSDK().getPushCamera().getCameraState() == IPushCamera.CameraState.Back;
        mDialogCreaterPlugin.getPluginToolView().dealIsBackCamera(isBackCamera);
        mDialogCreaterPlugin.setGravity(Gravity.BOTTOM);
        mDialogCreaterPlugin.show();
        // The plugin list is requested after the dialog is shown; the response arrives through
        // mRequestCreatorPluginCallback, which binds it into this dialog.
        getCreatorBusiness().requestCreatorPlugin();
    }

    protected void hideCreatorPlugin()
    {
        // Does nothing if the dialog was never created.
        if (mDialogCreaterPlugin != null)
            mDialogCreaterPlugin.dismiss();
    }

    //------------- showCreatorPlugin end -------------

    //------------- LiveCreaterPluginToolView.ClickListener begin -------------

    @Override
    public void onClickMenuMusic(RoomPluginToolView view)
    {
        // The plugin dialog is dismissed first so the music picker is not left underneath it.
        hideCreatorPlugin();

        showSelectMusic();
    }

    private void showSelectMusic()
    {
        // An existing picker is reused; attach is called again either way.
        if (mSelectMusicView == null)
        {
            mSelectMusicView = new LiveSelectMusicView(this, null);
            mSelectMusicView.setContainer(findViewById(android.R.id.content));
            mSelectMusicView.setConsumeTouchEvent(true);
            mSelectMusicView.setCallback(new LiveSelectMusicView.Callback()
            {
                @Override
                public void onClickBack()
                {
                    // Clearing the field after detaching lets the next showSelectMusic build a new
                    // picker.
                    mSelectMusicView.detach();
                    mSelectMusicView = null;
                }

                @Override
                public void onMusicSelected(MusicModel model)
                {
                    mSelectMusicView.detach();
                    mSelectMusicView = null;
                    // The chosen track is passed to the music control view, which is created here
                    // if it does not exist yet.
                    getRoomMusicView().setData(model);
                }
            });
        }
        mSelectMusicView.attach(false);
    }

    @Override
    public void onClickMenuBeauty(RoomPluginToolView view)
    {
        // showSetBeautyDialog is empty in this class, so only the dismissal happens unless a
        // subclass overrides it.
        showSetBeautyDialog();
        hideCreatorPlugin();
    }

    @Override
    public void onClickMenuMic(RoomPluginToolView view)
    {
        // The button's selected flag drives the mic: it is flipped first and then copied into the
        // push config. For example, unselected → selected turns the mic on and sets mIsMuteMode to
        // false.
        view.setSelected(!view.isSelected());
        boolean isMicEnable = view.isSelected();
        getPushSDK().getPushConfig().setMicEnable(isMicEnable);
        mIsMuteMode = !isMicEnable;
        hideCreatorPlugin();
    }

    @Override
    public void onClickMenuSwitchCamera(RoomPluginToolView view)
    {
        // Only the button's own selection is flipped; the real camera state is read again the next
        // time the dialog opens.
        view.setSelected(!view.isSelected());
        getPushSDK().getPushCamera().switchCamera();
        hideCreatorPlugin();
    }

    @Override
    public void onClickMenuFlashLight(RoomPluginToolView view)
    {
        // Flash is toggled only while the back camera is active; otherwise a toast is shown and
        // the dialog stays open.
        final boolean isBackCamera = getPushSDK().getPushCamera().getCameraState() == IPushCamera.CameraState.Back;
        if (isBackCamera)
        {
            view.setSelected(!view.isSelected());
            boolean isFlashEnable = view.isSelected();
            getPushSDK().getPushConfig().setFlashEnable(isFlashEnable);
            hideCreatorPlugin();
        } else
        {
            FToast.show("暂时只支持后置摄像头打开闪关灯");
        }
    }

    @Override
    public void onClickMenuPushMirror(RoomPluginToolView view)
    {
        // The new mirror value comes from the push config, not from the button, and the button is
        // then set to match it, so the two cannot drift apart.
        boolean isMirror = !getPushSDK().getPushConfig().isMirror();
        getPushSDK().getPushConfig().setMirror(isMirror);
        view.setSelected(isMirror);
        // The toast tells the creator whether viewers now see the same image as the preview or the
        // reverse.
        if (isMirror)
        {
            FToast.show("观众与你看到的是一样的了");
        } else
        {
            FToast.show("观众与你看到的是相反的");
        }
        hideCreatorPlugin();
    }

    //------------- LiveCreaterPluginToolView.ClickListener end -------------

    @Override
    protected void addLiveFinish()
    {
        // Created and added only once; later calls do nothing.
        if (mRoomCreaterFinishView == null)
        {
            mRoomCreaterFinishView = new RoomCreaterFinishView(this, null);
            mRoomCreaterFinishView.setClickListener(new RoomCreaterFinishView.ClickListener()
            {
                @Override
                public void onClickShare()
                {
                    getCreatorBusiness().openShare(getActivity(), null);
                }
            });
            // Added on top of the whole window at full width and height, covering the room.
            addContentView(mRoomCreaterFinishView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only the tool view's flash button is deselected here; the push config's flash setting is
        // not changed.
        if (mDialogCreaterPlugin != null)
            mDialogCreaterPlugin.getPluginToolView().setFlashLightSelected(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Any exception from dismissing during destruction is swallowed, so teardown continues.
        try
        {
            hideCreatorPlugin();
        } catch (Exception e)
        {
            //do nothing
        }
    }

    /**
     * Empty hook; subclasses provide the beauty settings UI.
     */
    protected void showSetBeautyDialog()
    {
    }

    @Override
    public void onBankerCtrlCreaterShowOpenBankerList(boolean isShow)
    {
        super.onBankerCtrlCreaterShowOpenBankerList(isShow);
        // Keeps the bottom menu's banker-list button in step with the banker controller's
        // visibility decision after the parent has handled it.
        getRoomBottomView().onBankerCtrlCreaterShowOpenBankerList(isShow);
    }

    @Override
    public void onBankerCtrlCreaterShowOpenBanker(boolean isShow)
    {
        super.onBankerCtrlCreaterShowOpenBanker(isShow);
        getRoomBottomView().onBankerCtrlCreaterShowOpenBanker(isShow);
    }

    @Override
    public void onBankerCtrlCreaterShowStopBanker(boolean isShow)
    {
        super.onBankerCtrlCreaterShowStopBanker(isShow);
        getRoomBottomView().onBankerCtrlCreaterShowStopBanker(isShow);
    }

    @Override
    public void onBsBankerCreaterShowHasViewerApplyBanker(boolean isShow)
    {
        super.onBsBankerCreaterShowHasViewerApplyBanker(isShow);
        // Shows or hides the unread marker on the banker-list menu button when viewers apply to be
        // banker.
        getRoomBottomView().showMenuOpenBankerListUnread(isShow);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // The parent handles the message first. Data type 41 is cast to CustomMsgWarning and its
        // description is shown in a confirm dialog with only a confirm label.
        switch (msg.getDataType())
        {
            // warning message
            case 41:
                CustomMsgWarning msgData = (CustomMsgWarning) msg.getData();
                DialogConfirmView dialogConfirmView = new FDialogConfirmView(this);
                dialogConfirmView.setTextTitle("警告").setTextContent(msgData.getDesc()).setTextCancel(null).setTextConfirm("好的");
                dialogConfirmView.getDialoger().show();
                break;
        }
    }

    /**
     * Empty hooks for subclasses; the bottom menu's pay-mode buttons call the pay-mode and upgrade
     * hooks below.
     */
    protected void onClickMenuOpenBanker(View view)
    {
    }

    protected void onClickMenuPayMode(View v)
    {
    }

    protected void onClickMenuPayUpagrade(View v)
    {
    }

    private void addRoomBMTaskView(String ico)
    {
        // The entry view is created once, placed in the task placeholder, and gets the new icon
        // and an attach call on every show.
        if (mDailyTasksEntranceView == null)
        {
            mDailyTasksEntranceView = new DailyTasksEntranceView(getActivity(), null, true);
            mDailyTasksEntranceView.setContainer(findViewById(R.id.fl_live_led_task));
        }
        mDailyTasksEntranceView.setIcon(ico);
        mDailyTasksEntranceView.attach(true);
    }

}
