/*
 * Viewer-side link-mic layer for a live room: it lets the viewer ask to link mics with the host or
 * end a session, shows the apply dialog, and feeds incoming IM messages to
 * RoomViewerLinkMicBusiness. When link-mic data arrives it stores the mixed-stream (acc) URL and
 * lazily creates the link-mic video group. Once the local push starts, the shared player switches
 * from the room's normal play URL to that acc URL, and when link-mic stops it switches back.
 * Activity pause, resume and destroy are passed on to the business and the group view, and five
 * stream callbacks are bound to this view in the constructor.
 */
package com.soldalix.module_live.appview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.soldalix.live.dialog.LiveApplyLinkMicDialog;
import com.soldalix.live.model.Video_get_videoResponse;
import com.soldalix.live.model.custommsg.CustomMsgRejectLinkMic;
import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.module.livesdk.push.IPushSDK;
import com.soldalix.live.module.livesdk.tencent.play.TCPlaySDK;
import com.soldalix.live.module.log.ViewerLogger;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.appview.linkmic.RoomLinkMicGroupView;
import com.soldalix.module_live.business.RoomViewerBusiness;
import com.soldalix.module_live.business.linkmic.RoomLinkMicBusiness;
import com.soldalix.module_live.business.linkmic.RoomViewerLinkMicBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.sd.lib.dialogview.DialogConfirmView;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.dialogview.impl.FDialogMenuView;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.context.FToast;

/**
 * 观众-连麦层
 */
public class RoomViewerLinkMicControlView extends RoomControlView {
    /**
     * Built once in the constructor and shared by the click handlers, the callbacks and the
     * activity hooks.
     */
    private final RoomViewerLinkMicBusiness mBusiness;

    /**
     * 播放器SDK
     */
    private TCPlaySDK mPlaySDK;
    /**
     * 连麦视频容器
     */
    private RoomLinkMicGroupView mLinkMicGroupView;
    /**
     * 混合流也地址
     */
    private String mAccUrl;
    /**
     * 是否正在播放混合流地址
     */
    private boolean mIsPlayACC = false;

    /**
     * 连麦申请对话框
     */
    private LiveApplyLinkMicDialog mDialogApplyLinkMic;

    public RoomViewerLinkMicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The business gets the same stream tag that the data, control, viewer and quit-room
        // callbacks return from getTagForStream; the push callback returns null instead.
        mBusiness = new RoomViewerLinkMicBusiness(getStreamTagActivity());

        // The callback fields are already set here, because field initializers run after super()
        // and before the rest of the constructor body.
        FStreamManager.getInstance().bindStream(mLinkMicDataCallback, this);
        FStreamManager.getInstance().bindStream(mLinkMicControlCallback, this);
        FStreamManager.getInstance().bindStream(mPushCallback, this);
        FStreamManager.getInstance().bindStream(mCallback, this);
        FStreamManager.getInstance().bindStream(mViewerQuitRoomCallback, this);
    }

    public RoomViewerLinkMicBusiness getBusiness() {
        return mBusiness;
    }

    /**
     * Must be set before a push start or link-mic stop arrives, since playAccUrl and playNormalUrl
     * use mPlaySDK without a null check.
     */
    public void setPlaySDK(TCPlaySDK playSDK) {
        mPlaySDK = playSDK;
    }

    //-------------------- business start --------------------

    public void clickApplyLinkMic() {
        // Acts as a toggle: during link-mic a bottom menu offers to close it, otherwise a confirm
        // dialog sends the link-mic request.
        if (mBusiness.isInLinkMic()) {
            final DialogMenuView menuView = new FDialogMenuView(getActivity());
            menuView.setItems("关闭连麦");
            menuView.setCallback(new DialogMenuView.Callback() {
                @Override
                public void onClickItem(View view, int position, DialogMenuView dialog) {
                    super.onClickItem(view, position, dialog);
                    // The menu has a single item, so any click stops link-mic without checking
                    // position.
                    mBusiness.stopLinkMic(true);
                }
            });
            menuView.getDialoger().setCanceledOnTouchOutside(true);
            menuView.getDialoger().setGravity(Gravity.BOTTOM);
            menuView.getDialoger().show();
        } else {
            final DialogConfirmView dialogConfirm = new FDialogConfirmView(getActivity());
            dialogConfirm.setTextContent("是否请求与主播连麦？");
            dialogConfirm.setCallback(new DialogConfirmView.Callback() {
                @Override
                public void onClickConfirm(View view, DialogConfirmView dialog) {
                    super.onClickConfirm(view, dialog);
                    mBusiness.applyLinkMic();
                }
            });
            dialogConfirm.getDialoger().show();
        }
    }

    //-------------------- business end --------------------

    //-------------------- private start --------------------

    private RoomLinkMicGroupView getLinkMicGroupView() {
        // Created and added on first use, so every caller shares one instance; after onDestroy in
        // bsViewerLinkMicStopped the same instance stays attached and is reused.
        if (mLinkMicGroupView == null) {
            mLinkMicGroupView = new RoomLinkMicGroupView(getContext(), null);
            addView(mLinkMicGroupView);
        }
        return mLinkMicGroupView;
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {
        super.onReceiveMsg(msg);
        // The base class handles the message first, then the link-mic business sees it.
        mBusiness.onReceiveMsg(msg);
    }

    /**
     * 播放混合流地址
     */
    private void playAccUrl() {
        // Runs only after link-mic data has created the group view and supplied a non-empty acc
        // URL; mIsPlayACC stops repeated push-start events from restarting the player.
        if (mLinkMicGroupView == null) {
            return;
        }

        if (TextUtils.isEmpty(mAccUrl)) {
            return;
        }

        if (!mIsPlayACC) {
            FLogger.get(ViewerLogger.class).info("playAccUrl");
            // Asks for a mix stream for the current user before the player is switched over.
            mBusiness.requestMixStream(UserModelDao.getUserId());
            // The player is stopped, put in acc mode, given the acc URL and restarted, in that
            // order.
            mPlaySDK.stopPlay();
            mPlaySDK.setAccMode(true);
            mPlaySDK.setUrl(mAccUrl);
            mPlaySDK.startPlay();
            mIsPlayACC = true;
        }
    }

    /**
     * 播放正常视频拉流地址
     */
    private void playNormalUrl() {
        // Reads play_url from the room info; with no room info or an empty URL it returns and the
        // player is left untouched.
        final Video_get_videoResponse liveInfo = LiveInfo.get().getRoomInfo();
        if (liveInfo == null) {
            return;
        }

        final String url = liveInfo.getPlay_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        FLogger.get(ViewerLogger.class).info("playNormalUrl");
        mPlaySDK.stopPlay();
        mPlaySDK.setUrl(url);
        mPlaySDK.setAccMode(false);
        mPlaySDK.startPlay();
    }

    /**
     * Releases the group view only if it was ever created, then the business.
     */
    private void destroy() {
        if (mLinkMicGroupView != null) {
            mLinkMicGroupView.onDestroy();
        }
        mBusiness.onDestroy();
    }

    //自己混流数据回调
    private final RoomLinkMicBusiness.LinkMicDataCallback mLinkMicDataCallback = new RoomLinkMicBusiness.LinkMicDataCallback() {
        @Override
        public void bsLinkMicData(DataLinkMicInfoModel data) {
            // May be empty, in which case a later push start does not switch the player.
            mAccUrl = data.getPlay_rtmp_acc();
            getLinkMicGroupView().setData(data);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls) {
            return getStreamTagActivity();
        }
    };

    //连麦回调
    private final RoomLinkMicBusiness.LinkMicControlCallback mLinkMicControlCallback = new RoomLinkMicBusiness.LinkMicControlCallback() {

        @Override
        public void bsPauseLinkMic() {
            // Pause and resume are forwarded to the group view, creating it first if no link-mic
            // data has arrived yet.
            getLinkMicGroupView().onPause();
        }

        @Override
        public void bsResumeLinkMic() {
            getLinkMicGroupView().onResume();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls) {
            return getStreamTagActivity();
        }
    };

    /**
     * Starting the local push is what moves the player onto the acc URL.
     */
    private final IPushSDK.PushCallback mPushCallback = new IPushSDK.PushCallback() {
        @Override
        public void onPushStart() {
            playAccUrl();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls) {
            return null;
        }
    };

    //连麦回调
    private final RoomViewerLinkMicBusiness.Callback mCallback = new RoomViewerLinkMicBusiness.Callback() {
        @Override
        public void bsViewerShowApplyLinkMic(boolean show) {
            // Any previous apply dialog is dismissed first, so only one is referenced at a time;
            // show=false only dismisses.
            if (mDialogApplyLinkMic != null) {
                mDialogApplyLinkMic.getDialoger().dismiss();
            }

            if (show) {
                mDialogApplyLinkMic = new LiveApplyLinkMicDialog(getActivity());
                mDialogApplyLinkMic.setCallback(new DialogConfirmView.Callback() {
                    @Override
                    public void onClickCancel(View view, DialogConfirmView dialog) {
                        super.onClickCancel(view, dialog);
                        // The dialog's cancel button withdraws the pending request.
                        mBusiness.cancelApplyLinkMic();
                    }
                });
                mDialogApplyLinkMic.getDialoger().show();
            }
        }

        @Override
        public void bsViewerApplyLinkMicError(String msg) {
            FToast.show(msg);
        }

        @Override
        public void bsViewerApplyLinkMicRejected(CustomMsgRejectLinkMic msg) {
            // Only a dialog still on screen is updated: its text becomes the rejection message and
            // it closes itself after 1000 ms.
            if (mDialogApplyLinkMic != null && mDialogApplyLinkMic.getDialoger().isShowing()) {
                mDialogApplyLinkMic.setTextContent(msg.getMsg());
                mDialogApplyLinkMic.getDialoger().startDismissRunnable(1000);
            }
        }

        @Override
        public void bsViewerLinkMicStopped(String msg) {
            // Calling the getter here means a group view is created and destroyed even if none
            // existed.
            getLinkMicGroupView().onDestroy();

            if (!TextUtils.isEmpty(msg)) {
                FToast.show(msg);
            }

            //如果正在播放acc地址，则播放回原视频拉流地址
            if (mIsPlayACC) {
                // Only if the acc stream was playing; the flag and URL are cleared even when
                // playNormalUrl returns early, so the next session needs fresh link-mic data.
                playNormalUrl();
                mIsPlayACC = false;
                mAccUrl = null;
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls) {
            return getStreamTagActivity();
        }
    };

    /**
     * 监听退出房间
     */
    private final RoomViewerBusiness.ViewerQuitRoomCallback mViewerQuitRoomCallback = new RoomViewerBusiness.ViewerQuitRoomCallback() {
        @Override
        public void bsViewerQuitRoom(boolean onPressedBack) {
            // Leaving the room ends link-mic the same way as the close-menu item.
            mBusiness.stopLinkMic(true);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> cls) {
            return getStreamTagActivity();
        }
    };

    //-------------------- private end --------------------

    //-------------------- Activity start --------------------

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Link-mic pauses and resumes together with the hosting activity.
        getBusiness().pauseLinkMic();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        getBusiness().resumeLinkMic();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Tears down the group view and business when the activity is destroyed.
        destroy();
    }

    //-------------------- Activity end --------------------
}
