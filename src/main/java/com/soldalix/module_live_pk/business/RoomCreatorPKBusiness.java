/*
 * Runs the room creator's side of PK matches: inviting another anchor, answering invites from
 * others, and showing or hiding PK controls. Invites start from the plugin-state callback. When
 * the server reports a usable "lianmai" plugin and nothing is in progress, the invite state
 * becomes PrepareInvite and a duration list is offered. setPKTime must be called before
 * requestInvitePKRandom or inviteUser reaches the IM send. Incoming IM messages in onReceiveMsg
 * and server callbacks move mInviteState between None, PrepareInvite, Inviting and BeenInvited.
 * Each outcome is reported to the UI through the nested FStream callback interfaces, looked up
 * with getStream.
 */
package com.soldalix.module_live_pk.business;

import android.text.TextUtils;

import com.soldalix.live.model.custommsg.CustomMsgData;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.live.module.log.RoomPKLogger;
import com.soldalix.module_live.business.RoomCreatorBusiness;
import com.soldalix.module_live.business.linkmic.RoomCreatorLinkMicBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.model.App_plugin_statusResponse;
import com.soldalix.module_live.model.PluginModel;
import com.soldalix.module_live.model.Video_monitorResponse;
import com.soldalix.module_live_pk.common.PKInterface;
import com.soldalix.module_live_pk.immsg.CustomMsgAcceptPK;
import com.soldalix.module_live_pk.immsg.CustomMsgCancelInvitePK;
import com.soldalix.module_live_pk.immsg.CustomMsgInvitePK;
import com.soldalix.module_live_pk.immsg.CustomMsgRejectPK;
import com.soldalix.module_live_pk.model.InvitePKRandomResponse;
import com.soldalix.module_live_pk.model.PKParamsModel;
import com.soldalix.module_live_pk.model.StartPKResponse;
import com.sd.lib.http.RequestHandler;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.common.SendMsgParam;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Keeps two state machines side by side: the inherited State (None, PK, PKResult) and the local
 * InviteState. onStateChanged clears the invite state whenever a PK starts or shows its result.
 */
public class RoomCreatorPKBusiness extends RoomPKBusiness
{
    /**
     * Handle of the pending check request started by inviteUser. It is nulled in onFinish or by
     * cancelRequestCheckPK, so a non-null value means a check is still in flight.
     */
    private RequestHandler mRequestHandlerCheckPK;
    /**
     * Handle of the pending random-match request. It is nulled in onFinish or by
     * cancelRequestInvitePKRandom.
     */
    private RequestHandler mRequestHandlerInviteRandomAnchor;

    /**
     * Starts at None. Most transitions go through setInviteState, which logs only real changes.
     */
    private InviteState mInviteState = InviteState.None;
    /**
     * The invite this anchor has received and not yet answered. It is set together with
     * BeenInvited and cleared by cancelBeenInvited or when the state returns to None.
     */
    private CustomMsgInvitePK mCustomMsgInvitePK;

    /** 主播当前选择的PK用时 */
    private String mPKTime;

    /** 被邀请PK的用户id */
    private String mInviteTargetUserId;

    /**
     * Both callbacks are registered here and unregistered in onDestroy, so every instance must be
     * destroyed to stop receiving creator-business events.
     */
    public RoomCreatorPKBusiness(String tag)
    {
        super(tag);
        FStreamManager.getInstance().register(mRequestPluginStateCallback);
        FStreamManager.getInstance().register(mRequestHeartbeatCallback);
    }

    public InviteState getInviteState()
    {
        return mInviteState;
    }

    /**
     * Handles messages after the base class. Invite and cancel-invite messages are checked against
     * the invite state. Type 42 carries PK data. Accept and reject replies are honoured only while
     * Inviting and only from mInviteTargetUserId.
     */
    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        final CustomMsg customMsg = (CustomMsg) msg.getData();
        final String peer = msg.getConversation().getPeer();
        final int msgType = msg.getDataType();

        // Type 91, logged as MSG_PK_INVITE_PK. The checks run in order, and each one either
        // rejects or accepts, then returns. A running PK, a pending audience link-mic request, or
        // the anchor's own invite in progress all lead to an automatic reject message sent to the
        // sender.
        if (msgType == 91)
        {
            FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_INVITE_PK " + msgType + " peer:" + peer + " state:" + getState() + " inviteState:" + mInviteState);

            // A PK that is running or showing its result always wins, whatever the invite state
            // is.
            if (getState() == State.PK || getState() == State.PKResult)
            {
                rejectPKInternal(peer, "主播正在连麦对战中，请稍候尝试");
                return;
            }

            // getStream is expected to return a usable callback here, because its result is
            // dereferenced without a null check.
            final RoomCreatorLinkMicBusiness.Callback linkBusiness = getStream(RoomCreatorLinkMicBusiness.Callback.class);
            if (linkBusiness.bsCreatorIsReceiveApplyLinkMicTipsShowing())
            {
                rejectPKInternal(peer, "主播有未处理的观众连麦请求，请稍候再试");
                return;
            }

            // Only an idle anchor stores the invite and shows the receive dialog. The message is
            // cast to CustomMsgInvitePK on the assumption that type 91 always carries that class.
            if (mInviteState == InviteState.None)
            {
                setInviteState(InviteState.BeenInvited);
                mCustomMsgInvitePK = (CustomMsgInvitePK)customMsg;
                getStream(ReceivePKDialogCallback.class).bsShowReceivePKDialog(mCustomMsgInvitePK);
                return;
            }

            if (mInviteState == InviteState.PrepareInvite || mInviteState == InviteState.Inviting)
            {
                rejectPKInternal(peer, "主播正在邀请连麦对战，请稍候再试");
                return;
            }

            // A second invite arriving while one is still unanswered is rejected, and the first
            // invite is kept.
            if (mInviteState == InviteState.BeenInvited)
            {
                rejectPKInternal(peer, "主播有未处理的连麦对战请求，请稍候再试");
            }
        }
        else if (msgType == 94)
        {
            // Type 94 (cancel invite) is acted on only if it comes from the same user who sent the
            // stored invite. A cancel from anyone else is ignored silently.
            if (mInviteState == InviteState.BeenInvited && mCustomMsgInvitePK != null)
            {
                final String userId = mCustomMsgInvitePK.getSender().getUser_id();
                if (!TextUtils.isEmpty(userId) && userId.equals(peer))
                {
                    FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_CANCEL_INVITE_PK " + msgType + " peer:" + peer);
                    cancelBeenInvited();
                    getStream(CancelInvitePKCallback.class).bsCancelInvitePK((CustomMsgCancelInvitePK)customMsg);
                }
            }
        }
        else if (msgType == 42)
        {
            // Type 42 is handed to onMsgData whatever the invite state is.
            onMsgData((CustomMsgData)customMsg);
        }
        else
        {
            // 其余消息，处理正在邀请对方的状态
            if (mInviteState == InviteState.Inviting && peer.equals(mInviteTargetUserId))
            {
                // Type 92 (accept) only notifies the UI. The invite state stays Inviting until
                // onStateChanged sees PK or PKResult.
                if (msgType == 92)
                {
                    FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_ACCEPT_PK " + msgType + " peer:" + peer);
                    getStream(InvitePKResultCallback.class).bsInvitePKAccepted();
                    return;
                }

                if (msgType == 93)
                {
                    FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_REJECT_PK " + msgType + " peer:" + peer);
                    // Type 93 (reject): the state is reset without sending a cancel message,
                    // because the peer has already declined. Inviting returns to PrepareInvite, so
                    // the anchor can pick another opponent.
                    cancelInviteInternal(false);
                    final CustomMsgRejectPK obj = (CustomMsgRejectPK)customMsg;
                    getStream(InvitePKResultCallback.class).bsInvitePKRejected(obj.getMsg());
                    return;
                }
            }
        }
    }

    /**
     * Reacts only to data_type 2, logged as DATA_PK_MIC_INFO. A payload that fails to parse,
     * giving null, is ignored.
     */
    private void onMsgData(CustomMsgData msg)
    {
        if (msg.getData_type() == 2)
        {
            FLogger.get(RoomPKLogger.class).info("onMsgData DATA_PK_MIC_INFO");
            final PKParamsModel model = msg.parseData(PKParamsModel.class);
            if (model != null)
            {
                // Receiving PK parameters while idle is what moves this side into PK. If the state
                // is already PK or PKResult, it is left alone, and the parameters are still
                // forwarded.
                if (getState() == State.None)
                    setState(State.PK);
                getStream(PKParamsCallback.class).bsPKParams(model);
            }
        }
    }

    /**
     * A repeated assignment of the same value is a no-op and is not logged.
     */
    private void setInviteState(InviteState state)
    {
        if (mInviteState != state)
        {
            mInviteState = state;
            FLogger.get(RoomPKLogger.class).info("setInviteState:" + mInviteState);
        }
    }

    /**
     * 设置PK时间
     */
    public void setPKTime(String time)
    {
        mPKTime = time;
        FLogger.get(RoomPKLogger.class).info("setPKTime " + time);
    }

    /**
     * Precondition for both invite paths. An empty or null time throws instead of sending an
     * invite with no duration.
     */
    private void checkPKTime()
    {
        if (TextUtils.isEmpty(mPKTime))
            throw new RuntimeException("PK time was not found");
    }

    /**
     * 请求邀请主播连麦
     */
    public void requestInvitePKRandom()
    {
        // Throws before any request is made if setPKTime has not supplied a duration.
        checkPKTime();
        // The random UUID only ties together the log lines of this one request.
        final String uuid = UUID.randomUUID().toString();
        FLogger.get(RoomPKLogger.class).info("requestInvitePKRandom " + uuid);
        // Only one random-match request may be pending, so an older one is cancelled before the
        // new one is issued.
        cancelRequestInvitePKRandom();

        mRequestHandlerInviteRandomAnchor = PKInterface.requestInvitePKRandom(new AppRequestCallback<InvitePKRandomResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // Turns off the config's automatic response-message display, because success and
                // failure are both reported through RequestInvitePKRandomCallback instead.
                getConfig().showResponseMsg = false;
            }

            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // On an ok response the returned list is read as a single UserModel. The whole
                    // response is passed to the UI, which decides whether to call inviteUser next.
                    UserModel model = getActModel().getList();
                    FLogger.get(RoomPKLogger.class).info("requestInvitePKRandom onSuccess peer: " + model.getUser_id() + " " + uuid);

                    getStream(RequestInvitePKRandomCallback.class).bsRequestInvitePKRandomSuccess(getActModel());
                }
                else
                {
                    FLogger.get(RoomPKLogger.class).severe("requestInvitePKRandom failed status:" + getActModel().getStatus() + " msg:" + getActModel().getError() + " " + uuid);
                    getStream(RequestInvitePKRandomCallback.class).bsRequestInvitePKRandomError("匹配失败：" + getActModel().getError());
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(RoomPKLogger.class).severe("requestInvitePKRandom onError " + e + " " + uuid);
                getStream(RequestInvitePKRandomCallback.class).bsRequestInvitePKRandomError("匹配失败：" + e);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs after success or error, so the handle never points to a completed request.
                mRequestHandlerInviteRandomAnchor = null;
            }
        });
    }

    /**
     * 请求邀请对方
     */
    public void inviteUser(UserModel targetUser)
    {
        final String uuid = UUID.randomUUID().toString();
        final String userId = targetUser.getUser_id();
        FLogger.get(RoomPKLogger.class).info("inviteUser userId:" + userId + " " + uuid);
        // The target is recorded before the check request, so cancelInviteInternal and the reply
        // filter in onReceiveMsg already know who is being invited.
        mInviteTargetUserId = userId;
        cancelRequestCheckPK();

        // Step one of inviting: the server checks the target. Only an ok answer leads to
        // inviteUserInternal sending the IM invite. A failure or error resets the state through
        // cancelInviteInternal(false).
        mRequestHandlerCheckPK = PKInterface.requestCheckPK(userId, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    FLogger.get(RoomPKLogger.class).info("requestCheckPK onSuccess " + uuid);
                    inviteUserInternal(userId);
                }
                else
                {
                    FLogger.get(RoomPKLogger.class).severe("requestCheckPK failed:" + getActModel().getStatus() + " " + getActModel().getError() + " " + uuid);
                    cancelInviteInternal(false);
                    getStream(InvitePKFailedCallback.class).bsInvitePKFailed("邀请失败：" + getActModel().getError());
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(RoomPKLogger.class).severe("requestCheckPK onError:" + e + " " + uuid);
                cancelInviteInternal(false);
                getStream(InvitePKFailedCallback.class).bsInvitePKFailed("邀请失败：" + e);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                mRequestHandlerCheckPK = null;
            }
        });

        // The state becomes Inviting right after the check request is issued, not when it
        // succeeds. That way cancelInviting, or a failed check, can roll it back to PrepareInvite.
        setInviteState(InviteState.Inviting);
        getStream(PKConnectingDialogCallback.class).bsShowPKConnectingDialog(targetUser);
    }

    /**
     * 邀请用户
     */
    private void inviteUserInternal(String userId)
    {
        // This is the point where a missing PK time is finally detected on the inviteUser path,
        // because inviteUser itself does not check it.
        checkPKTime();
        final String uuid = UUID.randomUUID().toString();
        FLogger.get(RoomPKLogger.class).info("inviteUserInternal userId:" + userId + " " + uuid);

        final CustomMsgInvitePK invitePK = new CustomMsgInvitePK();
        // The invite carries this room's id and the chosen duration. The receiver's acceptPK
        // passes both to requestStartPK.
        invitePK.setRoom_id(String.valueOf(LiveInfo.get().getRoomId()));
        invitePK.setLianmai_time(mPKTime);

        // An online C2C message addressed to the target user; the reject, cancel and accept
        // messages below are built with the same settings.
        final SendMsgParam param = new SendMsgParam.Builder()
                .setPeer(userId)
                .setConversationType(FIMConversationType.C2C)
                .setOnlineMsg(true)
                .build();

        FIMManager.getInstance().sendMsg(param, invitePK, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg msg)
            {
                FLogger.get(RoomPKLogger.class).info("inviteUserInternal sendMsg onSuccess " + uuid);
            }

            @Override
            public void onError(int code, String desc)
            {
                FLogger.get(RoomPKLogger.class).severe("inviteUserInternal sendMsg onError " + code + " " + desc + " " + uuid);
                // A failed send rolls the invite back just like a failed server check, with no
                // cancel message, since the peer never received the invite.
                cancelInviteInternal(false);
                getStream(InvitePKFailedCallback.class).bsInvitePKFailed("邀请失败：" + code + " " + desc);
            }
        });
    }

    /**
     * 取消邀请
     */
    public void cancelInviting()
    {
        // Cancels both possible pending requests first, so a late success cannot send an invite
        // after cancellation. It then notifies the peer with a cancel message if an invite was in
        // flight.
        FLogger.get(RoomPKLogger.class).info("cancelInviting");
        cancelRequestInvitePKRandom();
        cancelRequestCheckPK();
        cancelInviteInternal(true);
    }

    /**
     * Leaves the prepare phase without inviting. It only acts in PrepareInvite, so an active or
     * received invite is not affected.
     */
    public void stopInvite()
    {
        if (mInviteState == InviteState.PrepareInvite)
        {
            FLogger.get(RoomPKLogger.class).info("stopInvite");
            setInviteState(InviteState.None);
        }
    }

    /**
     * 取消邀请
     *
     * @param sendMsg 是否发IM消息
     */
    private void cancelInviteInternal(boolean sendMsg)
    {
        // Does nothing outside Inviting, which makes repeated calls from several failure paths
        // harmless.
        if (mInviteState == InviteState.Inviting)
        {
            // Being in Inviting with no recorded target breaks the invariant set by inviteUser, so
            // this throws.
            if (TextUtils.isEmpty(mInviteTargetUserId))
                throw new RuntimeException("invite target user was not found");
            FLogger.get(RoomPKLogger.class).info("cancelInviteInternal sendIM:" + sendMsg);

            if (sendMsg)
            {
                final SendMsgParam param = new SendMsgParam.Builder()
                        .setPeer(mInviteTargetUserId)
                        .setConversationType(FIMConversationType.C2C)
                        .setOnlineMsg(true)
                        .build();

                final CustomMsgCancelInvitePK invitePK = new CustomMsgCancelInvitePK();

                // The cancel message is sent with no result callback, so a send failure is not
                // reported.
                FIMManager.getInstance().sendMsg(param, invitePK, null);
            }

            mInviteTargetUserId = null;
            // Goes back to PrepareInvite, not None, so the anchor stays in the invite flow.
            // stopInvite or a PK start moves it further.
            setInviteState(InviteState.PrepareInvite);
        }
    }

    /**
     * 接受PK邀请
     */
    public void acceptPK()
    {
        // Requires a stored invite but does not check mInviteState.
        if (mCustomMsgInvitePK == null)
            return;

        final String uuid = UUID.randomUUID().toString();
        final String userId = mCustomMsgInvitePK.getSender().getUser_id();
        final String roomId = mCustomMsgInvitePK.getRoom_id();
        final String pkTime = mCustomMsgInvitePK.getLianmai_time();
        FLogger.get(RoomPKLogger.class).info("acceptPK roomId:" + roomId + " userId:" + userId + " pkTime:" + pkTime + " " + uuid);

        // The room id and PK time come from the inviter's message, so both sides start the same
        // match. The progress indicator covers the request from onStart to onFinish.
        PKInterface.requestStartPK(roomId, pkTime, new AppRequestCallback<StartPKResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                getProgress().bsShowProgress("");
            }

            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    FLogger.get(RoomPKLogger.class).info("requestStartPK onSuccess " + uuid);

                    final SendMsgParam param = new SendMsgParam.Builder()
                            .setPeer(userId)
                            .setConversationType(FIMConversationType.C2C)
                            .setOnlineMsg(true)
                            .build();

                    final CustomMsgAcceptPK pk = new CustomMsgAcceptPK();
                    // Only after the server agrees is the accept message sent to the inviter, with
                    // no result callback. The invite state is left as BeenInvited here.
                    FIMManager.getInstance().sendMsg(param, pk, null);
                }
                else
                {
                    FLogger.get(RoomPKLogger.class).info("requestStartPK failed status:" + getActModel().getStatus() + " error:" + getActModel().getError() + " " + uuid);

                    // On a server refusal the invite is dropped locally, without any reply message
                    // to the inviter.
                    cancelBeenInvited();
                    getStream(AcceptPKFailedCallback.class).bsAcceptPKFailed("连麦失败：" + getActModel().getError());
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(RoomPKLogger.class).severe("requestStartPK onError:" + e + " " + uuid);
                cancelBeenInvited();
                getStream(AcceptPKFailedCallback.class).bsAcceptPKFailed("连麦失败：" + e);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                getProgress().bsHideProgress();
            }
        });
    }

    /**
     * 拒绝PK邀请
     */
    public void rejectPK()
    {
        // Both checks make this a no-op unless there is an unanswered invite.
        if (mInviteState != InviteState.BeenInvited)
            return;
        if (mCustomMsgInvitePK == null)
            return;

        final String userId = mCustomMsgInvitePK.getSender().getUser_id();
        FLogger.get(RoomPKLogger.class).info("rejectPK user:" + userId);
        final String reason = "主播拒绝了你的连麦对战请求";
        rejectPKInternal(userId, reason);
        // The reject message is queued first, then the local invite is cleared. The sender id is
        // read before mCustomMsgInvitePK is set to null.
        cancelBeenInvited();
    }

    /**
     * Sends the reject message carrying the reason text, which the inviter shows through
     * bsInvitePKRejected. Send errors are only logged, and the invite state is never changed here.
     */
    private void rejectPKInternal(final String userId, final String reason)
    {
        final String uuid = UUID.randomUUID().toString();
        FLogger.get(RoomPKLogger.class).info("rejectPKInternal userId:" + userId + " reason:" + reason + " " + uuid);

        final SendMsgParam param = new SendMsgParam.Builder()
                .setPeer(userId)
                .setConversationType(FIMConversationType.C2C)
                .setOnlineMsg(true)
                .build();

        final CustomMsgRejectPK rejectPK = new CustomMsgRejectPK();
        rejectPK.setMsg(reason);

        FIMManager.getInstance().sendMsg(param, rejectPK, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg msg)
            {
                FLogger.get(RoomPKLogger.class).info("rejectPKInternal onSuccess " + uuid);
            }

            @Override
            public void onError(int code, String desc)
            {
                FLogger.get(RoomPKLogger.class).severe("rejectPKInternal onError " + code + " " + desc + " " + uuid);
            }
        });
    }

    /**
     * Clears the stored invite only when in BeenInvited, so calls from other states leave
     * everything untouched.
     */
    private void cancelBeenInvited()
    {
        if (mInviteState == InviteState.BeenInvited)
        {
            FLogger.get(RoomPKLogger.class).info("cancelBeenInvited");
            mCustomMsgInvitePK = null;
            setInviteState(InviteState.None);
        }
    }

    /**
     * 主播结束连麦对战
     */
    public void stopPK()
    {
        // Only asks the server to end the PK. This method changes no local state; leaving PK
        // depends on later state updates.
        final String uuid = UUID.randomUUID().toString();
        FLogger.get(RoomPKLogger.class).info("stopPK " + uuid);

        PKInterface.requestStopPK(new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                getProgress().bsShowProgress("");
            }

            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    FLogger.get(RoomPKLogger.class).info("requestStopPK onSuccess " + uuid);
                }
                else
                {
                    FLogger.get(RoomPKLogger.class).severe("requestStopPK failed:" + getActModel().getStatus() + " " + getActModel().getError());
                }
            }

            @Override
            public void onError(Exception e)
            {
                super.onError(e);
                FLogger.get(RoomPKLogger.class).severe("requestStopPK onError:" + e + " " + uuid);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                getProgress().bsHideProgress();
            }
        });
    }

    /**
     * Synchronises the invite bookkeeping and the close-PK button with the PK state.
     */
    @Override
    protected void onStateChanged(State state)
    {
        super.onStateChanged(state);
        // Starting a PK, or showing its result, ends any invite activity in every InviteState.
        if (state == State.PK || state == State.PKResult)
        {
            setInviteState(InviteState.None);
        }
        else if (state == State.None)
        {
            // Back to None drops the target, the received invite and the chosen time, so the next
            // invite must call setPKTime again. mInviteState itself is not reset in this branch.
            mInviteTargetUserId = null;
            mCustomMsgInvitePK = null;
            mPKTime = null;
        }

        // pk结果显示结束pk按钮
        if (state == State.PKResult)
        {
            // The close button is shown only for results 1 or 2. Every other result value hides
            // it, as do all states other than PKResult.
            final int result = getPKResult();
            if (result == 1 || result == 2)
            {
                getStream(ShowClosePKCallback.class).bsShowClosePK(true);
            }
            else
            {
                getStream(ShowClosePKCallback.class).bsShowClosePK(false);
            }
        }
        else
        {
            getStream(ShowClosePKCallback.class).bsShowClosePK(false);
        }
    }

    /**
     * Invite-side phases of this anchor. PrepareInvite and Inviting belong to sending an invite,
     * and BeenInvited to receiving one.
     */
    public enum InviteState
    {
        /** 无 */
        None,
        /** 预备邀请 */
        PrepareInvite,
        /** 正在邀请 */
        Inviting,
        /** 被邀请 */
        BeenInvited
    }

    /**
     * Receives the list of PK durations offered by the plugin. The choice made from it is expected
     * to come back through setPKTime.
     */
    public interface PreparePKDialogCallback extends FStream
    {
        void bsShowPreparePKDialog(List<String> timeList);
    }

    /**
     * Reports the invited peer's reply. It fires only for replies from mInviteTargetUserId while
     * Inviting.
     */
    public interface InvitePKResultCallback extends FStream
    {
        void bsInvitePKAccepted();

        void bsInvitePKRejected(String msg);
    }

    /**
     * Result of requestInvitePKRandom. Errors arrive as a prefixed message, and success hands over
     * the whole response.
     */
    public interface RequestInvitePKRandomCallback extends FStream
    {
        void bsRequestInvitePKRandomError(String msg);

        void bsRequestInvitePKRandomSuccess(InvitePKRandomResponse response);
    }

    /**
     * Failures of the inviteUser path: the server check and the IM send.
     */
    public interface InvitePKFailedCallback extends FStream
    {
        void bsInvitePKFailed(String msg);
    }

    /**
     * Failures of acceptPK's start request. By the time it fires, the stored invite has already
     * been cleared.
     */
    public interface AcceptPKFailedCallback extends FStream
    {
        void bsAcceptPKFailed(String msg);
    }

    /**
     * Fired synchronously from inviteUser with the chosen target, before the check request
     * finishes.
     */
    public interface PKConnectingDialogCallback extends FStream
    {
        void bsShowPKConnectingDialog(UserModel model);
    }

    /**
     * Fired when an idle anchor stores a new invite, which the dialog should answer with acceptPK
     * or rejectPK.
     */
    public interface ReceivePKDialogCallback extends FStream
    {
        void bsShowReceivePKDialog(CustomMsgInvitePK msg);
    }

    /**
     * Fired after a matching cancel message has cleared the stored invite.
     */
    public interface CancelInvitePKCallback extends FStream
    {
        void bsCancelInvitePK(CustomMsgCancelInvitePK msg);
    }

    /**
     * Receives PK parameters parsed from data_type 2 messages.
     */
    public interface PKParamsCallback extends FStream
    {
        void bsPKParams(PKParamsModel model);
    }

    /**
     * Driven only by onStateChanged, once per state change.
     */
    public interface ShowClosePKCallback extends FStream
    {
        void bsShowClosePK(boolean show);
    }

    // =================================== request plugin state start ===================================

    private final RoomCreatorBusiness.RequestPluginStateCallback mRequestPluginStateCallback = new RoomCreatorBusiness.RequestPluginStateCallback()
    {
        // Opens the invite flow only when the request succeeded, is_enable equals 1, the plugin is
        // a normal one and its class name matches "lianmai" ignoring case.
        @Override
        public void bsCreatorRequestPluginStateComplete(PluginModel model, App_plugin_statusResponse response)
        {
            // 请求成功，是否插件可用，是连麦插件
            if (response.isOk() && response.getIs_enable() == 1 && model.isNormalPlugin() && "lianmai".equalsIgnoreCase(model.getClass_name()))
            {
                // A null or empty time string skips the dialog entirely, because there would be no
                // durations to offer.
                final String lianMaiTime = model.getLianmai_time();
                if (!TextUtils.isEmpty(lianMaiTime))
                {
                    FLogger.get(RoomPKLogger.class).info("bsShowPreparePKDialog state:" + getState() + " inviteState:" + mInviteState + " time:" + lianMaiTime);
                    // Opens the flow only from a fully idle state. For example, an anchor in
                    // BeenInvited or already in PK does not get the prepare dialog.
                    if (getState() == State.None && mInviteState == InviteState.None)
                    {
                        // The comma-separated string becomes the list. For example, "5,10,15"
                        // gives ["5","10","15"]. Trailing empty pieces are dropped by split, so
                        // "5,10," gives ["5","10"].
                        final List<String> timeList = Arrays.asList(lianMaiTime.split(","));
                        setInviteState(InviteState.PrepareInvite);
                        getStream(PreparePKDialogCallback.class).bsShowPreparePKDialog(timeList);
                    }
                }
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> type)
        {
            // Both callbacks answer with this business's tag, the one passed to the constructor.
            return getTag();
        }
    };

    // =================================== request plugin state end ===================================

    // =================================== request heart beat start ===================================

    private final RoomCreatorBusiness.RequestHeartbeatCallback mRequestHeartbeatCallback = new RoomCreatorBusiness.RequestHeartbeatCallback()
    {
        // Uses the heartbeat response to correct a stale local PK state. A null response is
        // ignored.
        @Override
        public void bsCreatorRequestHeartbeatComplete(Video_monitorResponse response)
        {
            if (response == null)
                return;

            // When the server reports is_lianmai_pk as 0 while the local state is still PK or
            // PKResult, the state is forced back to None.
            if (response.getIs_lianmai_pk() == 0)
            {
                final State state = getState();
                if (state == State.PK || state == State.PKResult)
                {
                    FLogger.get(RoomPKLogger.class).severe("reset state from heart beat state:" + state);
                    setState(State.None);
                }
            }
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> type)
        {
            return getTag();
        }
    };

    // =================================== request heart beat end ===================================

    private void cancelRequestInvitePKRandom()
    {
        // Cancelling and nulling together keeps the handle's non-null-means-pending rule.
        if (mRequestHandlerInviteRandomAnchor != null)
        {
            mRequestHandlerInviteRandomAnchor.cancel();
            mRequestHandlerInviteRandomAnchor = null;
            FLogger.get(RoomPKLogger.class).info("cancelRequestInvitePKRandom");
        }
    }

    private void cancelRequestCheckPK()
    {
        if (mRequestHandlerCheckPK != null)
        {
            mRequestHandlerCheckPK.cancel();
            mRequestHandlerCheckPK = null;
            FLogger.get(RoomPKLogger.class).info("cancelRequestCheckPK");
        }
    }

    /**
     * Cancels both pending requests and unregisters the two callbacks registered in the
     * constructor, so no further plugin or heartbeat events reach a destroyed instance.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelRequestInvitePKRandom();
        cancelRequestCheckPK();

        FStreamManager.getInstance().unregister(mRequestPluginStateCallback);
        FStreamManager.getInstance().unregister(mRequestHeartbeatCallback);
    }
}
