/*
 * Stream hook called with the current activity and a target user id to start sending diamonds to
 * that user, reached through DEFAULT.
 */
package com.soldalix.live.module.chat.stream;

import android.app.Activity;

import com.sd.lib.stream.FStream;

/**
 * 发送钻石
 */
public interface ChatStreamSendDiamonds extends FStream
{
    ChatStreamSendDiamonds DEFAULT = new FStream.ProxyBuilder().build(ChatStreamSendDiamonds.class);

    void chatClickSendDiamonds(Activity activity, String userId);
}
