/*
 * Stream interface for user data: the logged-in user's UserModel is returned directly, while any
 * user's info, looked up by id, arrives later through the callback.
 */
package com.soldalix.live.module.common.stream;

import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.stream.FStream;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 用户信息提供
 */
public interface ComStreamUserInfoGetter extends FStream {
    ComStreamUserInfoGetter DEFAULT = new FStream.ProxyBuilder().build(ComStreamUserInfoGetter.class);

    /**
     * 返回登录用户信息
     *
     * @return
     */
    UserModel comGetUserInfo();

    /**
     * 请求用户信息
     *
     * @param userId
     */
    void comRequestUserInfo(String userId, FCommonCallback<UserModel> callback);
}
