/*
 * One page of private-room users. RoomRemoveFriendsView passes a has_next of 1 to its page model
 * as more pages, then appends list on load-more or replaces with it on refresh.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 私密直播间的好友
 */
public class Video_private_room_friendsResponse extends BaseResponse
{
    private int has_next;
    private List<UserModel> list;

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }

    public List<UserModel> getList()
    {
        return list;
    }

    public void setList(List<UserModel> list)
    {
        this.list = list;
    }
}
