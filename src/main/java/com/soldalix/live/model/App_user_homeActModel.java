/*
 * User home response: the profile, follow and blacklist flags with a blacklist message, a user
 * list and a live room model.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 用户主页
 */
public class App_user_homeActModel extends BaseResponse
{
    private UserModel user;
    private int has_focus;
    /**
     * Int flag; UserHomeMoreDialog.setHasBlack treats 1 as already blacklisted.
     */
    private int has_black;
    private String has_black_msg;
    private List<UserModel> cuser_list;
    private LiveRoomModel video;

    public UserModel getUser()
    {
        return user;
    }

    public int getHas_focus()
    {
        return has_focus;
    }

    public int getHas_black()
    {
        return has_black;
    }

    public String getHas_black_msg()
    {
        return has_black_msg;
    }

    public List<UserModel> getCuser_list()
    {
        return cuser_list;
    }

    public LiveRoomModel getVideo()
    {
        return video;
    }
}
