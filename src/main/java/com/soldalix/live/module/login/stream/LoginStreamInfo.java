/*
 * Queries the login module makes through DEFAULT, a ProxyBuilder proxy of this interface: which
 * login methods are enabled, the visitor login id and the agreement title. The answers come from
 * the stream's implementers, not from this interface.
 */
package com.soldalix.live.module.login.stream;

import com.sd.lib.stream.FStream;

public interface LoginStreamInfo extends FStream
{
    LoginStreamInfo DEFAULT = new ProxyBuilder()
            .build(LoginStreamInfo.class);

    /**
     * 游客登录id
     *
     * @return
     */
    String loginGetLoginVisitorId();

    /**
     * 是否支持微信登录
     *
     * @return
     */
    boolean loginIsWechatEnable();

    /**
     * 是否支持QQ登录
     *
     * @return
     */
    boolean loginIsQQEnable();

    /**
     * 是否支持新浪登录
     *
     * @return
     */
    boolean loginIsSinaEnable();

    /**
     * 是否有游客登录
     *
     * @return
     */
    boolean loginIsVisitorEnable();

    /**
     * 是否有手机号注册登录
     *
     * @return
     */
    boolean loginIsMobileEnable();

    /**
     * 获取协议标题
     *
     * @return
     */
    String loginGetAgreementTitle();

}
