/*
 * Runs the viewer side of a live-room link mic. It checks camera and audio permission, asks the
 * server whether linking is allowed, sends a direct IM application to the room creator, and then
 * reacts to the creator's accept, reject and stop messages and to link-mic info data. Two fields
 * track the state: mIsInApplyLinkMic marks a pending application and mLinkMicCreatorId records who
 * it was sent to. Incoming creator messages act only when their sender matches that id. UI
 * feedback goes out through the Callback stream, and the loading indicator is driven through
 * getProgress().
 */
package com.soldalix.module_live.business.linkmic;

import android.Manifest;
import android.os.Build;

import com.soldalix.live.model.custommsg.CustomMsgAcceptLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgRejectLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLinkMic;
import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.module.common.utils.Constans;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.log.LinkMicLogger;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.common.SendMsgParam;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;
import java.util.UUID;

/**
 * 直播间-连麦
 */
public class RoomViewerLinkMicBusiness extends RoomLinkMicBusiness {
    /**
     * Holds the creator the application was sent to. It is set only after the IM send succeeds,
     * and cleared on cancel, on rejection and whenever the link-mic state turns false. Incoming
     * messages are checked against it, so a null value makes every sender check fail.
     */
    private String mLinkMicCreatorId;

    public RoomViewerLinkMicBusiness(String roomId) {
        super(roomId);
    }

    /**
     * 是否在申请连麦
     */
    private boolean mIsInApplyLinkMic;

    @Override
    protected void onLinkMicStateChanged(boolean inLinkMic) {
        // Runs the base handling first. When the link mic ends, the creator id is cleared, so a
        // later stop message from that creator no longer matches.
        super.onLinkMicStateChanged(inLinkMic);
        if (!inLinkMic) setLinkMicCreatorId(null);
    }

    private void setInApplyLinkMic(boolean inApplyLinkMic) {
        // Assigns and logs only on a real change, so repeated calls with the same value stay
        // silent.
        if (mIsInApplyLinkMic != inApplyLinkMic) {
            mIsInApplyLinkMic = inApplyLinkMic;
            FLogger.get(LinkMicLogger.class).info("viewer setInApplyLinkMic:" + inApplyLinkMic);
        }
    }

    private void setLinkMicCreatorId(String linkMicCreatorId) {
        // Logs only when the reference differs, so clearing an already-null id writes nothing.
        if (mLinkMicCreatorId != linkMicCreatorId) {
            mLinkMicCreatorId = linkMicCreatorId;
            FLogger.get(LinkMicLogger.class).info("viewer setLinkMicCreatorId:" + linkMicCreatorId);
        }
    }

    /**
     * 申请连麦
     */
    public void applyLinkMic() {
        // Continues at once only if permission is already held. Otherwise the method returns false
        // and the grant callback continues the application itself.
        if (requestCameraRecordPermission(100)) {
            applyLinkMicInternal();
        }
    }

    /**
     * 申请相机录音权限
     */
    public boolean requestCameraRecordPermission(int requestCode) {
        // Below Android M there are no runtime permission prompts; the permissions come with
        // installation, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Both camera and record-audio must be held for this early true.
        if (EasyPermission.build().hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        // Starts an asynchronous request. The method still returns false below, and the outcome
        // arrives through the result callbacks.
        EasyPermission.build().mRequestCode(requestCode) //请求码
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .setAutoOpenAppDetails(Constans.canShow6)
                .mAlertInfo(new PermissionAlertInfo("权限申请说明", "App需要获取相机权限和录音权限来开启连麦"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Continues the application on grant whatever requestCode was passed, so
                        // any caller of this public method that gets a grant also triggers an
                        // application.
                        applyLinkMicInternal();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> pers) {
                        super.onPermissionsDismiss(requestCode, pers);
                        Constans.canShow6 = false;
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> pers) {
                        return super.onDismissAsk(requestCode, pers);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                })
                .requestPermission();
        return false;
    }

    /**
     * 申请连麦
     */
    private void applyLinkMicInternal() {
        // Does nothing while already linked, so a duplicate tap never sends a second application.
        if (isInLinkMic()) return;

        // A random id shared by every log line of this attempt and appended to the error texts, so
        // one attempt can be traced through the logs.
        final String logId = UUID.randomUUID().toString();
        FLogger.get(LinkMicLogger.class).info("viewer applyLinkMic " + logId);
        LiveInterface.requestCheckLianmai(LiveInfo.get().getRoomId(), new AppRequestCallback<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress shown here is hidden in onFinish, which covers both the success and
                // the error path.
                getProgress().bsShowProgress("");
            }

            @Override
            public void onSuccess() {
                // Sends the IM application only when the server check reports ok. A non-ok status
                // goes to the error callback with that status.
                if (getActModel().isOk()) {
                    FLogger.get(LinkMicLogger.class).info("viewer check LinkMic success " + logId);
                    // The creator id is read once and captured, so the success callback records
                    // the same id the message went to, even if LiveInfo changes in between.
                    final String creatorId = LiveInfo.get().getCreatorId();
                    FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgApplyLinkMic to creator:" + creatorId);

                    final SendMsgParam param = new SendMsgParam.Builder()
                            .setPeer(creatorId)
                            .setConversationType(FIMConversationType.C2C)
                            .setOnlineMsg(true)
                            .build();

                    FIMManager.getInstance().sendMsg(param, new CustomMsgApplyLinkMic(), new FIMResultCallback<FIMMsg>() {
                        @Override
                        public void onSuccess(FIMMsg msg) {
                            FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgApplyLinkMic success " + logId);
                            // State changes only after the send succeeds. A failed send leaves
                            // mIsInApplyLinkMic false, so cancelApplyLinkMic then returns at once.
                            setInApplyLinkMic(true);
                            setLinkMicCreatorId(creatorId);
                            getStream(Callback.class).bsViewerShowApplyLinkMic(true);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            FLogger.get(LinkMicLogger.class).severe("viewer send IM CustomMsgApplyLinkMic error:" + code + "," + desc + " " + logId);
                            getStream(Callback.class).bsViewerApplyLinkMicError("申请连麦失败:" + code + "," + desc + " " + logId);
                        }
                    });
                } else {
                    FLogger.get(LinkMicLogger.class).severe("viewer check LinkMic error status:" + getActModel().getStatus() + " " + logId);
                    getStream(Callback.class).bsViewerApplyLinkMicError("申请连麦失败:status:" + getActModel().getStatus() + " " + logId);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                FLogger.get(LinkMicLogger.class).severe("viewer check LinkMic error:" + e + " " + logId);
                getStream(Callback.class).bsViewerApplyLinkMicError("申请连麦失败:" + e + " " + logId);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getProgress().bsHideProgress();
            }
        });
    }

    /**
     * 取消申请连麦
     */
    public void cancelApplyLinkMic() {
        // Cancelling is possible only while an application is pending.
        if (!mIsInApplyLinkMic) return;

        final String logId = UUID.randomUUID().toString();
        FLogger.get(LinkMicLogger.class).info("viewer cancelApplyLinkMic " + logId);

        // The peer is read from LiveInfo again rather than from mLinkMicCreatorId.
        final SendMsgParam param = new SendMsgParam.Builder()
                .setPeer(LiveInfo.get().getCreatorId())
                .setConversationType(FIMConversationType.C2C)
                .setOnlineMsg(true)
                .build();

        FIMManager.getInstance().sendMsg(param, new CustomMsgStopLinkMic(), new FIMResultCallback<FIMMsg>() {
            @Override
            public void onSuccess(FIMMsg msg) {
                FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgStopLinkMic success " + logId);
            }

            @Override
            public void onError(int code, String desc) {
                FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgStopLinkMic error:" + code + "," + desc + " " + logId);
            }
        });

        // Local state is cleared straight away without waiting for the IM result. A failed send is
        // only logged, so the viewer stops waiting either way.
        setInApplyLinkMic(false);
        setLinkMicCreatorId(null);
    }

    @Override
    public void onReceiveMsg(FIMMsg msg) {
        super.onReceiveMsg(msg);
        final int msgType = msg.getDataType();
        // Picks the branch by data type and casts the data to the message class of that branch.
        // Any other type is left to the base class only.
        if (msgType == 14) {
            // 主播接受连麦
            final CustomMsgAcceptLinkMic data = (CustomMsgAcceptLinkMic) msg.getData();
            final String senderId = data.getSender().getUser_id();

            FLogger.get(LinkMicLogger.class).info("viewer MSG_ACCEPT_LINK_MIC from " + senderId + " mIsInApplyLinkMic:" + mIsInApplyLinkMic + " mLinkMicCreatorId:" + mLinkMicCreatorId);

            // Acts only if an application is pending and the sender is the creator it went to. A
            // message from anyone else, or one arriving after a cancel, is ignored.
            if (mIsInApplyLinkMic && senderId.equals(mLinkMicCreatorId)) {
                linkMicAccepted();
            }
        } else if (msgType == 15) {
            // 主播拒绝连麦
            final CustomMsgRejectLinkMic data = (CustomMsgRejectLinkMic) msg.getData();
            final String senderId = data.getSender().getUser_id();

            FLogger.get(LinkMicLogger.class).info("viewer MSG_REJECT_LINK_MIC from " + senderId + " mIsInApplyLinkMic:" + mIsInApplyLinkMic + " mLinkMicCreatorId:" + mLinkMicCreatorId);

            if (mIsInApplyLinkMic && senderId.equals(mLinkMicCreatorId)) {
                // After a rejection both fields are cleared before listeners hear of it, so a new
                // application can start from a clean state.
                setInApplyLinkMic(false);
                setLinkMicCreatorId(null);
                getStream(Callback.class).bsViewerApplyLinkMicRejected(data);
            }
        } else if (msgType == 16) {
            // 主播关闭连麦
            final CustomMsgStopLinkMic data = (CustomMsgStopLinkMic) msg.getData();
            final String senderId = data.getSender().getUser_id();

            FLogger.get(LinkMicLogger.class).info("viewer MSG_STOP_LINK_MIC from " + senderId + " mIsInApplyLinkMic:" + mIsInApplyLinkMic + " mLinkMicCreatorId:" + mLinkMicCreatorId);

            // A stop message is checked against isInLinkMic rather than the pending flag, because
            // it ends an active link. Passing false means no stop message is sent back.
            if (isInLinkMic() && senderId.equals(mLinkMicCreatorId)) {
                stopLinkMic(false, "主播关闭了连麦");
            }
        }
    }

    /**
     * Shared by the IM accept path and the link-mic info path. It clears the pending flag, enters
     * the link mic and hides the apply layout.
     */
    private void linkMicAccepted() {
        FLogger.get(LinkMicLogger.class).info("viewer linkMicAccepted");
        setInApplyLinkMic(false);
        setInLinkMic(true);
        getStream(Callback.class).bsViewerShowApplyLinkMic(false);
    }

    @Override
    protected void onMsgDataLinkMicInfo(DataLinkMicInfoModel linkMicModel) {
        // If the info includes the local user, the viewer enters the link mic, with or without a
        // pending application. Otherwise the link is stopped without telling the creator;
        // stopLinkMic returns early when not linked.
        if (linkMicModel.isLocalUserLinkMic()) {
            FLogger.get(LinkMicLogger.class).info("viewer onMsgDataLinkMicInfo:" + linkMicModel.getPlay_rtmp_acc());

            if (mIsInApplyLinkMic) {
                linkMicAccepted();
            } else {
                setInLinkMic(true);
            }

            // Passes the link data on only once the viewer is actually in the link mic.
            if (isInLinkMic()) {
                getStream(LinkMicDataCallback.class).bsLinkMicData(linkMicModel);
            }
        } else {
            stopLinkMic(false);
        }
    }

    /**
     * Stops with an empty stop message.
     */
    public void stopLinkMic(boolean sendStopLinkMicMsg) {
        stopLinkMic(sendStopLinkMicMsg, "");
    }

    public void stopLinkMic(boolean sendStopLinkMicMsg, String stopMsg) {
        // Returns early when not linked, so repeated or late calls do nothing.
        if (!isInLinkMic()) return;

        final String userId = UserModelDao.getUserId();

        // The creator id goes into a local before the state change, so the log and the optional
        // stop message still have it even if the state-change hook clears the field.
        final String creatorId = mLinkMicCreatorId;
        FLogger.get(LinkMicLogger.class).info("viewer stopLinkMic:" + userId + " " + stopMsg + " creatorId:" + creatorId + " sendStopMsg:" + sendStopLinkMicMsg);
        setInLinkMic(false);

        // Tells the server the link has stopped. The null callback means its result is not handled
        // here.
        LiveInterface.requestStopLianmai(LiveInfo.get().getRoomId(), UserModelDao.getUserId(), null);

        // Only in this branch is the creator told by IM. Both calls in this class pass false,
        // because the creator already knows or the info data left the user out.
        if (sendStopLinkMicMsg) {
            final String logId = UUID.randomUUID().toString();
            FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgStopLinkMic to:" + creatorId + " " + logId);

            final SendMsgParam param = new SendMsgParam.Builder()
                    .setPeer(creatorId)
                    .setConversationType(FIMConversationType.C2C)
                    .setOnlineMsg(true)
                    .build();

            FIMManager.getInstance().sendMsg(param, new CustomMsgStopLinkMic(), new FIMResultCallback<FIMMsg>() {
                @Override
                public void onSuccess(FIMMsg msg) {
                    FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgStopLinkMic success:" + creatorId + " " + logId);
                }

                @Override
                public void onError(int code, String desc) {
                    FLogger.get(LinkMicLogger.class).info("viewer send IM CustomMsgStopLinkMic error:" + creatorId + " " + code + "," + desc + " " + logId);
                }
            });
        }
        // Listeners get stopMsg; for example a stop from the creator passes the text given at the
        // call above, while the single-argument overload passes an empty string.
        getStream(Callback.class).bsViewerLinkMicStopped(stopMsg);
    }

    /**
     * These are the UI events of this class. Each is sent through getStream(Callback.class) to
     * whatever implementations are registered for the FStream.
     */
    public interface Callback extends FStream {
        /**
         * 显示申请连麦的布局
         */
        void bsViewerShowApplyLinkMic(boolean show);

        /**
         * 申请连麦失败
         */
        void bsViewerApplyLinkMicError(String msg);

        /**
         * 申请连麦被拒绝
         */
        void bsViewerApplyLinkMicRejected(CustomMsgRejectLinkMic customMsgRejectLinkMic);

        /**
         * 连麦停止
         */
        void bsViewerLinkMicStopped(String msg);
    }
}
