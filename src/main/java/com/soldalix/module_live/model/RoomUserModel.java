/*
 * Pairs a UserModel with an int has_admin; user can be replaced, while has_admin has a getter but
 * no setter.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.common.model.UserModel;

/**
 * 直播间主播信息
 */
public class RoomUserModel
{
    private UserModel user;
    private int has_admin;

    public UserModel getUser()
    {
        return user;
    }

    public void setUser(UserModel user)
    {
        this.user = user;
    }

    public int getHas_admin()
    {
        return has_admin;
    }
}
