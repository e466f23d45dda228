package com.soldalix.live.module.im.stream;

import com.sd.lib.stream.FStream;

/**
 * IM登录信息和群组id
 */
public interface IMStreamInfoGetter extends FStream
{
    IMStreamInfoGetter DEFAULT = new FStream.ProxyBuilder().build(IMStreamInfoGetter.class);

    /**
     * 登录信息，null-没有初始化信息
     */
    LoginInfo imGetLoginInfo();

    /**
     * 在线群组id
     */
    String imGetOnlineGroupId();

    /**
     * App群组id
     */
    String imGetAppGroupId();

    class LoginInfo
    {
        public String sdkAppId;
        public String accountType;
    }
}
