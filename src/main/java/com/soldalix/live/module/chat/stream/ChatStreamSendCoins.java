/*
 * Stream hook called with the current activity and a target user id to start sending coins to that
 * user, reached through DEFAULT.
 */
package com.soldalix.live.module.chat.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

/**
 * 发送金币
 */
public interface ChatStreamSendCoins extends FStream
{
    ChatStreamSendCoins DEFAULT = new FStream.ProxyBuilder().build(ChatStreamSendCoins.class);

    void chatClickSendCoins(Activity activity, String userId);
}
