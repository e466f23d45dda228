/*
 * Viewer-side room IM. It reports join-group outcomes to viewer callback streams and sends at most
 * one join and one quit message for each successful group join. onJoinGroupSuccess arms both send
 * flags and onJoinGroupError disarms them. Sending the quit message always ends in quitGroup,
 * whether delivery succeeds or fails.
 */
package com.soldalix.module_live.business.im;

import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.model.custommsg.CustomMsgViewerQuit;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

public class RoomViewerIMBusiness extends RoomIMBusiness
{
    // 是否可以发送观众进入消息
    private boolean mCanSendViewerJoinMsg;
    // 是否可以发送观众退出消息
    private boolean mCanSendViewerQuitMsg;

    public RoomViewerIMBusiness(String name)
    {
        super(name);
    }

    @Override
    protected void onJoinGroupSuccess(String groupId)
    {
        // Arming both flags here means each join or quit message can go out once for this join.
        mCanSendViewerJoinMsg = true;
        mCanSendViewerQuitMsg = true;
        getStream(ViewerJoinGroupSuccessCallback.class).bsViewerJoinGroupSuccess(groupId);
    }

    @Override
    protected void onJoinGroupError(String groupId, int code, String desc)
    {
        mCanSendViewerJoinMsg = false;
        mCanSendViewerQuitMsg = false;
        getStream(ViewerJoinGroupErrorCallback.class).bsViewerJoinGroupError(groupId, code, desc);
    }

    /**
     * 发送观众进入消息
     *
     * @param msg
     */
    public void sendViewerJoinMsg(final CustomMsgViewerJoin msg)
    {
        if (!hasJoinGroupSuccess())
            return;

        if (!mCanSendViewerJoinMsg)
            return;
        // The flag is cleared before sending, so repeat calls while a send is pending are dropped.
        // A send error re-arms it so a later call can try again.
        mCanSendViewerJoinMsg = false;

        // A null msg, as createCustomMsgViewerJoin can return, still sends an empty join message.
        final CustomMsgViewerJoin joinMsg = msg != null ? msg : new CustomMsgViewerJoin();
        final String groupId = getGroupId();
        FIMManager.getInstance().sendMsgGroup(groupId, joinMsg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                data.notifyReceiveMsg();
            }

            @Override
            public void onError(int code, String desc)
            {
                mCanSendViewerJoinMsg = true;
            }
        });
    }

    /**
     * 发送观众退出消息
     */
    public void sendViewerQuitMsg()
    {
        if (!hasJoinGroupSuccess())
            return;

        if (!mCanSendViewerQuitMsg)
            return;
        // Unlike the join flag, this one is not re-armed on error, because both outcomes quit the
        // group.
        mCanSendViewerQuitMsg = false;

        final CustomMsgViewerQuit quitMsg = new CustomMsgViewerQuit();
        final String groupId = getGroupId();
        FIMManager.getInstance().sendMsgGroup(groupId, quitMsg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                // quitGroup also clears the join state, so later sends return early at the
                // hasJoinGroupSuccess check.
                quitGroup();
            }

            @Override
            public void onError(int code, String desc)
            {
                quitGroup();
            }
        });
    }

    public interface ViewerJoinGroupSuccessCallback extends FStream
    {
        void bsViewerJoinGroupSuccess(String groupId);
    }

    public interface ViewerJoinGroupErrorCallback extends FStream
    {
        void bsViewerJoinGroupError(String groupId, int code, String desc);
    }
}
