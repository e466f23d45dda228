/*
 * Creator-side room IM. It forwards the join-group outcome reported by RoomIMBusiness to creator
 * callback streams, and broadcasts creator leave and come-back custom messages to the joined
 * group. Both sends return early until hasJoinGroupSuccess is true. A sent message is echoed
 * locally through notifyReceiveMsg, and send errors are ignored.
 */
package com.soldalix.module_live.business.im;

import com.soldalix.live.model.custommsg.CustomMsgCreaterComeback;
import com.soldalix.live.model.custommsg.CustomMsgCreaterLeave;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

public class RoomCreatorIMBusiness extends RoomIMBusiness
{
    public RoomCreatorIMBusiness(String name)
    {
        super(name);
    }

    @Override
    protected void onJoinGroupSuccess(String groupId)
    {
        // Called by the base class only after it has recorded the group id, so getGroupId is
        // already valid here.
        getStream(CreatorJoinGroupSuccessCallback.class).bsCreatorJoinGroupSuccess(groupId);
    }

    @Override
    protected void onJoinGroupError(String groupId, int code, String desc)
    {
        getStream(CreatorJoinGroupErrorCallback.class).bsCreatorJoinGroupError(groupId, code, desc);
    }

    /**
     * 发送主播离开消息
     */
    public void sendCreatorLeaveMsg()
    {
        // Sending before the join succeeds would target no group, so the call is dropped instead
        // of queued.
        if (!hasJoinGroupSuccess())
            return;

        final CustomMsgCreaterLeave msg = new CustomMsgCreaterLeave();
        final String groupId = getGroupId();
        FIMManager.getInstance().sendMsgGroup(groupId, msg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                // The echo lets this client react to its own leave notice as if received from the
                // group.
                data.notifyReceiveMsg();
            }

            @Override
            public void onError(int code, String desc)
            {

            }
        });
    }

    /**
     * 发送主播回来消息
     */
    public void sendCreatorComebackMsg()
    {
        if (!hasJoinGroupSuccess())
            return;

        final CustomMsgCreaterComeback msg = new CustomMsgCreaterComeback();
        final String groupId = getGroupId();
        // Same flow as the leave message; only the message type differs.
        FIMManager.getInstance().sendMsgGroup(groupId, msg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                data.notifyReceiveMsg();
            }

            @Override
            public void onError(int code, String desc)
            {

            }
        });
    }

    /**
     * 加入群聊成功的回调
     */
    public interface CreatorJoinGroupSuccessCallback extends FStream
    {
        void bsCreatorJoinGroupSuccess(String groupId);
    }

    /**
     * 加入群聊失败的回调
     */
    public interface CreatorJoinGroupErrorCallback extends FStream
    {
        void bsCreatorJoinGroupError(String groupId, int code, String desc);
    }
}
