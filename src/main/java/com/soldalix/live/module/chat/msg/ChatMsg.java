package com.soldalix.live.module.chat.msg;

/**
 * A message that can be shown in chat rows and in the recent-contacts list.
 */
public interface ChatMsg
{
    /**
     * 聊天消息类型
     *
     * @param isSelfMsg true-自己消息，false-非自己消息
     */
    int getChatMsgType(boolean isSelfMsg);

    /**
     * 最近联系人描述
     */
    String getConversationDesc();
}
