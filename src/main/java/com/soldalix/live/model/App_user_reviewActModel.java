/*
 * One page of a user's replay list, with a total count and an int has_next paging flag.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 用户的直播回放列表
 */
public class App_user_reviewActModel extends BaseResponse
{
    private int count;
    private int has_next;
    private List<ItemApp_user_reviewModel> list;

    public int getCount()
    {
        return count;
    }

    public int getHas_next()
    {
        return has_next;
    }

    public List<ItemApp_user_reviewModel> getList()
    {
        return list;
    }
}
