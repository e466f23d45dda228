/*
 * Runs the host side of link-mic in a live room: it screens incoming apply requests, accepts or
 * rejects them, and ends sessions. Applications are rejected when the host is at the link-mic
 * limit or already has an apply prompt showing; otherwise the applicant is recorded and handed to
 * the UI through the Callback stream. Accepting calls the server first and only then sends a C2C
 * accept message. Data messages handled by the base class set the host's link-mic count and
 * in-link-mic state, and leaving link-mic clears the recorded applicant.
 */
package com.soldalix.module_live.business.linkmic;

import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.custommsg.CustomMsgAcceptLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgRejectLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLinkMic;
import com.soldalix.live.model.custommsg.data.DataLinkMicInfoModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.log.LinkMicLogger;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.soldalix.module_live.model.Video_start_lianmaiResponse;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.common.SendMsgParam;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;

import java.util.UUID;

public class RoomCreatorLinkMicBusiness extends RoomLinkMicBusiness
{
    /** 主播连麦数量 */
    private int mLinkMicCount;
    /** 正在申请连麦的用户id */
    private String mApplyLinkMicUserId;

    public RoomCreatorLinkMicBusiness(String name)
    {
        super(name);
    }

    /**
     * Only a real change is stored and logged, so repeated data messages carrying the same count
     * add no log lines.
     */
    private void setLinkMicCount(int count)
    {
        if (mLinkMicCount != count)
        {
            mLinkMicCount = count;

            FLogger.get(LinkMicLogger.class).info("creator setLinkMicCount:" + count);
        }
    }

    /**
     * Logs on every call, including clearing with null and setting the same id again.
     */
    private void setApplyLinkMicUserId(String userId)
    {
        mApplyLinkMicUserId = userId;

        FLogger.get(LinkMicLogger.class).info("creator setApplyLinkMicUserId:" + userId);
    }


    /**
     * Called by the base setInLinkMic before its stream listeners run. On leaving link-mic, any
     * pending applicant is dropped so a stale id cannot match a later stop or reject.
     */
    @Override
    protected void onLinkMicStateChanged(boolean isInLinkMic)
    {
        super.onLinkMicStateChanged(isInLinkMic);

        if (!isInLinkMic)
        {
            setApplyLinkMicUserId(null);
        }
    }

    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        // Runs first so the base class handles type-42 data messages, which may change isInLinkMic
        // before the checks below.
        super.onReceiveMsg(msg);

        final int msgType = msg.getDataType();

        if (msgType == 13)
        {
            //主播收到观众连麦请求
            CustomMsgApplyLinkMic data = (CustomMsgApplyLinkMic) msg.getData();
            final String userId = data.getSender().getUser_id();

            FLogger.get(LinkMicLogger.class).info("creator MSG_APPLY_LINK_MIC from:" + userId);

            // The capacity check only applies while a link-mic is active; outside one the stored
            // count is ignored. For example, with a maximum of 3 and mLinkMicCount at 3, the
            // applicant is rejected and no prompt is shown.
            if (isInLinkMic())
            {
                final int maxLinkMicCount = AppRuntimeWorker.getMaxLinkMicCount();
                if (mLinkMicCount >= maxLinkMicCount)
                {
                    //当前主播连麦已上限
                    rejectLinkMic(userId, "当前主播连麦已上限，请稍候尝试");
                    return;
                }
            }

            // Rejecting here does not disturb the applicant already pending, because rejectLinkMic
            // clears the recorded id only when it matches the rejected user.
            if (getStream(Callback.class).bsCreatorIsReceiveApplyLinkMicTipsShowing())
            {
                //如果主播正在处理连麦申请
                rejectLinkMic(userId, "主播有未处理的连麦请求，请稍候再试");
                return;
            }

            // The id is recorded before the UI is notified, so a later stop message from this user
            // can find and hide the prompt.
            setApplyLinkMicUserId(userId);
            getStream(Callback.class).bsCreatorReceiveApplyLinkMic(data);

        } else if (msgType == 16)
        {
            //观众结束连麦
            CustomMsgStopLinkMic data = (CustomMsgStopLinkMic) msg.getData();
            final String userId = data.getSender().getUser_id();

            FLogger.get(LinkMicLogger.class).info("creator MSG_STOP_LINK_MIC from:" + userId);

            // If the pending applicant withdraws, the id is cleared and the prompt is hidden
            // before the stop is processed.
            if (userId.equals(mApplyLinkMicUserId))
            {
                setApplyLinkMicUserId(null);
                getStream(Callback.class).bsCreatorHideApplyLinkMicTips();
            }

            // notify is false because the viewer ended the link-mic and needs no stop message
            // back. Nothing is sent at all unless the host is in link-mic.
            stopLinkMic(userId, false);
        }
    }

    /**
     * 收到连麦数据
     *
     * @param data
     */
    @Override
    protected void onMsgDataLinkMicInfo(DataLinkMicInfoModel data)
    {
        // A count above zero puts the host in link-mic and passes the data on. Zero or less leaves
        // link-mic only if the host is currently in it, so bsCreatorLinkMicStopped fires once per
        // session.
        final int linkMicCount = data.getLinkMicCount();

        FLogger.get(LinkMicLogger.class).info("creator onMsgDataLinkMicInfo count:" + linkMicCount);

        if (linkMicCount > 0)
        {
            // setInLinkMic runs its hook and listeners before the count below is updated.
            setInLinkMic(true);
            setLinkMicCount(data.getLinkMicCount());
            getStream(LinkMicDataCallback.class).bsLinkMicData(data);
        } else
        {
            if (isInLinkMic())
            {
                setInLinkMic(false);
                getStream(Callback.class).bsCreatorLinkMicStopped();
            }
        }
    }

    /**
     * 同意连麦申请
     *
     * @param userId
     */
    public void acceptLinkMic(final String userId)
    {
        // A random tag joins the log lines of this one accept across its asynchronous HTTP and IM
        // callbacks.
        final String logTag = UUID.randomUUID().toString();

        FLogger.get(LinkMicLogger.class).info("creator acceptLinkMic:" + userId + " " + logTag);

        // The server must approve the link-mic before the viewer is told; the IM accept is sent
        // only from the success path.
        LiveInterface.requestStartLianmai(LiveInfo.get().getRoomId(), userId, new AppRequestCallback<Video_start_lianmaiResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // A progress indicator covers the request and is hidden in onFinish.
                RoomCreatorLinkMicBusiness.this.getProgress().bsShowProgress("");
            }

            @Override
            public void onSuccess()
            {
                // If the response status is not OK, the failure is only logged, and the viewer
                // gets neither an accept nor a reject.
                if (getActModel().isOk())
                {
                    FLogger.get(LinkMicLogger.class).info("creator requestStartLianmai success " + logTag);

                    FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgAcceptLinkMic to " + userId + " " + logTag);

                    final CustomMsgAcceptLinkMic acceptLinkMic = new CustomMsgAcceptLinkMic();
                    // The accept message is filled from the server response model and sent to the
                    // viewer as an online-only C2C message.
                    acceptLinkMic.fillValue(getActModel());

                    SendMsgParam param = new SendMsgParam.Builder()
                            .setPeer(userId)
                            .setConversationType(FIMConversationType.C2C)
                            .setOnlineMsg(true)
                            .build();

                    // The send result is only logged; a failed send is not retried.
                    FIMManager.getInstance().sendMsg(param, acceptLinkMic, new FIMResultCallback<FIMMsg>()
                    {
                        @Override
                        public void onSuccess(FIMMsg data)
                        {
                            FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgAcceptLinkMic to " + userId + " success " + logTag);
                        }

                        @Override
                        public void onError(int code, String desc)
                        {
                            FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgAcceptLinkMic to " + userId + " error:" + code + "," + desc + " " + logTag);
                        }
                    });
                } else
                {
                    FLogger.get(LinkMicLogger.class).severe("creator requestStartLianmai error status:" + getActModel().getStatus() + " " + logTag);
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(LinkMicLogger.class).severe("creator requestStartLianmai error:" + e + " " + logTag);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                RoomCreatorLinkMicBusiness.this.getProgress().bsHideProgress();
            }
        });
    }

    /**
     * 拒绝连麦申请
     *
     * @param userId
     * @param reason
     */
    public void rejectLinkMic(final String userId, final String reason)
    {
        // The tag joins the request log line with the later send-result log line.
        final String logTag = UUID.randomUUID().toString();

        FLogger.get(LinkMicLogger.class).info("creator rejectLinkMic to " + userId + " " + reason + " " + logTag);

        // Only the matching applicant is cleared, so rejecting a second applicant for capacity or
        // a busy prompt leaves the first one pending.
        if (userId.equals(mApplyLinkMicUserId))
        {
            setApplyLinkMicUserId(null);
        }

        final CustomMsgRejectLinkMic rejectLinkMic = new CustomMsgRejectLinkMic();
        // The reason text goes to the viewer inside the reject message.
        rejectLinkMic.setMsg(reason);

        SendMsgParam param = new SendMsgParam.Builder()
                .setPeer(userId)
                .setConversationType(FIMConversationType.C2C)
                .setOnlineMsg(true)
                .build();

        FIMManager.getInstance().sendMsg(param, rejectLinkMic, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                FLogger.get(LinkMicLogger.class).info("creator send IM rejectLinkMic to " + userId + " success " + logTag);
            }

            @Override
            public void onError(int code, String desc)
            {
                FLogger.get(LinkMicLogger.class).info("creator send IM rejectLinkMic to " + userId + " error:" + code + "," + desc + " " + logTag);
            }
        });
    }

    /**
     * 停止连麦
     *
     * @param userId
     * @param notify
     */
    public void stopLinkMic(final String userId, final boolean notify)
    {
        // Outside link-mic this does nothing: no server request and no message.
        if (isInLinkMic())
        {
            FLogger.get(LinkMicLogger.class).info("creator stopLinkMic:" + userId + " sendStopMsg:" + notify);

            // No callback is passed, so the server result is not observed here.
            LiveInterface.requestStopLianmai(LiveInfo.get().getRoomId(), userId, null);

            // Set to true when the host ends the session, so the viewer learns of it; false when
            // the viewer has already stopped.
            if (notify)
            {
                final String logTag = UUID.randomUUID().toString();

                FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgStopLinkMic to" + userId + " " + logTag);

                SendMsgParam param = new SendMsgParam.Builder()
                        .setPeer(userId)
                        .setConversationType(FIMConversationType.C2C)
                        .setOnlineMsg(true)
                        .build();

                FIMManager.getInstance().sendMsg(param, new CustomMsgStopLinkMic(), new FIMResultCallback<FIMMsg>()
                {
                    @Override
                    public void onSuccess(FIMMsg data)
                    {
                        FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgStopLinkMic to" + userId + " success " + logTag);
                    }

                    @Override
                    public void onError(int code, String desc)
                    {
                        FLogger.get(LinkMicLogger.class).info("creator send IM CustomMsgStopLinkMic to" + userId + " error:" + code + "," + desc + " " + logTag);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the UI through the FStream mechanism.
     * bsCreatorIsReceiveApplyLinkMicTipsShowing decides whether a new application is rejected as
     * busy.
     */
    public interface Callback extends FStream
    {
        /**
         * 收到连麦申请
         *
         * @param applyLinkMic
         */
        void bsCreatorReceiveApplyLinkMic(CustomMsgApplyLinkMic applyLinkMic);

        /**
         * 返回连麦申请框是否正在显示
         *
         * @return
         */
        boolean bsCreatorIsReceiveApplyLinkMicTipsShowing();

        /**
         * 隐藏申请提示框
         */
        void bsCreatorHideApplyLinkMicTips();

        /**
         * 连麦结束
         */
        void bsCreatorLinkMicStopped();
    }
}
