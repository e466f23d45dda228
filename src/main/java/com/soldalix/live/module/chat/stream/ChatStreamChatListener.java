/*
 * Stream interface for chat start and stop events, keyed by the other user's id. Callers invoke it
 * through the DEFAULT proxy built by FStream.ProxyBuilder.
 */
package com.soldalix.live.module.chat.stream;

import com.sd.lib.stream.FStream;

/**
 * 聊天开始和结束回调
 */
public interface ChatStreamChatListener extends FStream
{
    ChatStreamChatListener DEFAULT = new FStream.ProxyBuilder().build(ChatStreamChatListener.class);

    /**
     * 开始聊天
     */
    void chatOnChatStart(String toUser);

    /**
     * 结束聊天
     */
    void chatOnChatStop(String toUser);

}
