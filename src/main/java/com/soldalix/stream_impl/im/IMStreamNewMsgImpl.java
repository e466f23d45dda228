/*
 * Handles each new IM message. It marks the peer's conversation read when the peer is the current
 * chat partner, and updates stored level-up data from the message sender. For private message
 * types it also posts an unread event.
 */
package com.soldalix.stream_impl.im;

import com.soldalix.live.module.chat.utils.ModuleChatUtils;
import com.soldalix.live.module.im.constant.CustomMsgType;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.live.module.im.stream.IMStreamNewMsg;
import com.soldalix.live.module.im.utils.IMUtils;
import com.soldalix.module_common.dao.UserModelDao;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

public class IMStreamNewMsgImpl implements IMStreamNewMsg
{
    @Override
    public void imOnNewMsg(FIMMsg msg)
    {
        // The peer is dereferenced directly, so it must be non-null. The last chat peer may be
        // null, in which case equals simply returns false.
        final String peer = msg.getConversation().getPeer();
        // 如果新消息是来自正在聊天的对象，把该对象的消息设置为已读
        if (peer.equals(ModuleChatUtils.getLastChatPeer()))
        {
            IMUtils.setC2CReadMessage(peer);
        }

        // The cast requires every message's data to be a CustomMsg; any other data type throws
        // ClassCastException here.
        final CustomMsg customMsg = (CustomMsg) msg.getData();
        UserModelDao.updateLevelUp(customMsg.getSender());

        if (CustomMsgType.isPrivateMsg(customMsg.getType()))
        {
            IMUtils.postIMUnreadEvent();
        }
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> callbackClazz)
    {
        return null;
    }
}
