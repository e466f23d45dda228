/*
 * Keeps the instant-message unread state in step with a private chat: when a chat with a peer
 * starts or stops, that peer's one-to-one messages are marked read, then an unread event is
 * posted.
 */
package com.soldalix.stream_impl.chat;

import com.soldalix.live.module.chat.stream.ChatStreamChatListener;
import com.soldalix.live.module.im.utils.IMUtils;
import com.sd.lib.stream.FStream;

public class ChatStreamChatListenerImpl implements ChatStreamChatListener
{
    @Override
    public void chatOnChatStart(String peerId)
    {
        IMUtils.setC2CReadMessage(peerId);
        IMUtils.postIMUnreadEvent();
    }

    @Override
    public void chatOnChatStop(String peerId)
    {
        IMUtils.setC2CReadMessage(peerId);
        IMUtils.postIMUnreadEvent();
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
