package com.soldalix.live.module.im.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 当前用户登录IM的签名
 */
public class User_usersigResponse extends BaseResponse
{
    private String usersig;

    public String getUsersig()
    {
        return usersig;
    }

    public void setUsersig(String usersig)
    {
        this.usersig = usersig;
    }
}
