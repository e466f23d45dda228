/*
 * Event carrying the updated local user model, passed in through the constructor.
 */
package com.soldalix.live.event;

import com.soldalix.live.module.common.model.UserModel;

/**
 * 本地用户信息更新了
 */
public class EUpdateUserInfo
{
    public UserModel user;

    public EUpdateUserInfo(UserModel user)
    {
        this.user = user;
    }
}
