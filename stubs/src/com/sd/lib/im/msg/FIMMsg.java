// Stand-in for com.sd.lib.im.msg.FIMMsg: a sent or received IM message with its data.
package com.sd.lib.im.msg;

import com.sd.lib.im.conversation.FIMConversation;

public interface FIMMsg
{
    /**
     * The type of the data (MsgData type), -1 when the message has no data of a registered class.
     */
    int getDataType();

    <T extends FIMMsgData> T getData();

    FIMConversation getConversation();

    FIMMsgState getState();

    boolean remove();

    /**
     * Hands this message to the message callbacks as if it had been received.
     */
    void notifyReceiveMsg();
}
