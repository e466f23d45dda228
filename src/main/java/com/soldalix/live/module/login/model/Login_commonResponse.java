/*
 * Login response: user info, integer flags for mobile binding and first login, and a level value.
 */
package com.soldalix.live.module.login.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 登录返回
 */
public class Login_commonResponse extends BaseResponse
{
    private UserModel user_info;
    /**
     * 1：第三方账号要先绑定手机号
     */
    private int need_bind_mobile;
    /**
     * 1：首次登录
     */
    private int first_login;
    /**
     * Passed to the login tips handler together with the first-login flag.
     */
    private int new_level;

    public UserModel getUser_info()
    {
        return user_info;
    }

    public int getNeed_bind_mobile()
    {
        return need_bind_mobile;
    }

    public int getFirst_login()
    {
        return first_login;
    }

    public int getNew_level()
    {
        return new_level;
    }
}
