/*
 * Stream hook that supplies a view, built for the given activity, for sending a gift to a user;
 * callers go through DEFAULT.
 */
package com.soldalix.live.module.chat.stream;

import android.app.Activity;
import android.view.View;

import com.sd.lib.stream.FStream;

/**
 * 获取赠送礼物的View
 */
public interface ChatStreamSendGift extends FStream
{
    ChatStreamSendGift DEFAULT = new FStream.ProxyBuilder().build(ChatStreamSendGift.class);

    View chatGetSendGiftView(Activity context, String userId);
}
