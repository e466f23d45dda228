package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;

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
}
