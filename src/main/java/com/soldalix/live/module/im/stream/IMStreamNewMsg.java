package com.soldalix.live.module.im.stream;

import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;

/**
 * 收到新的IM消息
 */
public interface IMStreamNewMsg extends FStream
{
    IMStreamNewMsg DEFAULT = new FStream.ProxyBuilder().build(IMStreamNewMsg.class);

    void imOnNewMsg(FIMMsg msg);
}
