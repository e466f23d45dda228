/*
 * One page of followed or follower users; has_next is an int paging flag telling whether more
 * pages exist.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 关注、粉丝列表
 */
public class App_focus_follow_ActModel extends BaseResponse
{
    private int has_next;
    private List<UserModel> list;

    public int getHas_next()
    {
        return has_next;
    }

    public List<UserModel> getList()
    {
        return list;
    }
}
