/*
 * Stream interface that the chat module asks for live room state, whether private chat, coin
 * sending and diamond sending are enabled, and the private chat level.
 */
package com.soldalix.live.module.chat.stream;

import com.sd.lib.stream.FStream;

public interface ChatStreamInfo extends FStream
{
    /**
     * Proxy through which chat code reads these values.
     */
    ChatStreamInfo DEFAULT = new FStream.ProxyBuilder().build(ChatStreamInfo.class);

    /**
     * 是否在直播间
     */
    boolean chatIsInLive();

    /**
     * 是否私聊可用
     */
    boolean chatIsPrivateChatEnable();

    /**
     * 是否可发送金币
     */
    boolean chatIsSendCoinsEnable();

    /**
     * 是否可发送钻石
     */
    boolean chatIsSendDiamondsEnable();

    /**
     * 获取私聊开放等级
     */
    int chatGetPrivateChatLevel();
}
