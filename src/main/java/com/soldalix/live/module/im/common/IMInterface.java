package com.soldalix.live.module.im.common;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.im.model.User_usersigResponse;
import com.sd.lib.http.Request;
import com.sd.lib.http.impl.PostRequest;

/**
 * IM相关接口
 */
public class IMInterface
{
    /**
     * 获取当前用户登录IM的签名
     *
     * @param callback
     */
    public static void requestUsersig(AppRequestCallback<User_usersigResponse> callback)
    {
        Request request = new PostRequest();
        request.getParams()
                .put("ctl", "user")
                .put("act", "usersig");
        request.execute(callback);
    }
}
