/*
 * Stream interface that asks for the logged-in user's info to be refreshed; it takes no arguments
 * and returns nothing.
 */
package com.soldalix.live.module.common.stream;

import com.sd.lib.stream.FStream;

/**
 * 用户信息更新
 */
public interface ComStreamUserInfoUpdater extends FStream {
    ComStreamUserInfoUpdater DEFAULT = new FStream.ProxyBuilder().build(ComStreamUserInfoUpdater.class);

    /**
     * 更新登录用户信息
     */
    void comUpdateUserInfo();
}
