package com.soldalix.live.module.im.stream;

import com.sd.lib.stream.FStream;

/**
 * IM登录和加入App群组的结果处理
 */
public interface IMStreamHandler extends FStream
{
    IMStreamHandler DEFAULT = new FStream.ProxyBuilder().build(IMStreamHandler.class);

    /**
     * IM登录成功
     */
    void imLoginSuccess();

    /**
     * IM登录失败
     */
    void imLoginError(int code, String desc);

    /**
     * 加入App群组成功
     */
    void imJoinAppGroupSuccess();

    /**
     * 加入App群组失败
     */
    void imJoinAppGroupError(int code, String desc);

    /**
     * 帐号在其他设备登录
     */
    void imForceOffline();
}
