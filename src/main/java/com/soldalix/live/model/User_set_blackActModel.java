/*
 * Result of a block or unblock call, adding to BaseResponse the resulting has_black flag and a
 * message text for it.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 拉黑或取消拉黑的结果，has_black 1：已拉黑
 */
public class User_set_blackActModel extends BaseResponse
{
    private int has_black;
    private String has_black_msg;

    public int getHas_black()
    {
        return has_black;
    }

    public String getHas_black_msg()
    {
        return has_black_msg;
    }
}
