/*
 * User info response pairing the user model with the h5 address holder.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 用户信息
 */
public class App_userinfoActModel extends BaseResponse
{
    private UserModel user;
    private App_InitH5Model h5_url;

    public UserModel getUser()
    {
        return user;
    }

    public App_InitH5Model getH5_url()
    {
        return h5_url;
    }
}
