/*
 * Followed-users response built on BaseResponse, with an int has_next flag and two separate lists:
 * mutual_list holds UserModel entries and list holds UserSortModel entries, so the two groups are
 * read with different types.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_live.model.UserSortModel;
import java.util.List;

/**
 * 关注的人：互相关注的人和其余的人
 */
public class UserFollowModel extends BaseResponse
{
    private int has_next;
    private List<UserModel> mutual_list;
    private List<UserSortModel> list;

    public int getHas_next()
    {
        return has_next;
    }

    public List<UserModel> getMutual_list()
    {
        return mutual_list;
    }

    public List<UserSortModel> getList()
    {
        return list;
    }
}
