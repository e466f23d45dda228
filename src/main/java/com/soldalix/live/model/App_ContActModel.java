/*
 * Contribution list response: the total as preformatted text, one page of users with their
 * contributed amounts, and a has_next flag for paging.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 贡献榜
 */
public class App_ContActModel extends BaseResponse
{
    private String total_num_str;

    public String getTotal_num_str()
    {
        return total_num_str;
    }

    private List<ContUserModel> list;
    /**
     * Paging flag kept as an int, not a boolean.
     */
    private int has_next;

    public List<ContUserModel> getList()
    {
        return list;
    }

    public int getHas_next()
    {
        return has_next;
    }

    /**
     * 贡献榜上的用户和他贡献的数量
     */
    public static class ContUserModel extends UserModel
    {
        /**
         * Amount this user contributed, added to the fields inherited from the user model.
         */
        private long num;

        public long getNum()
        {
            return num;
        }
    }
}
