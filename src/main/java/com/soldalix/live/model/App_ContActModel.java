package com.soldalix.live.model;

import com.soldalix.live.module.common.model.PageModel;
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

    private List<UserModel> list;
    private PageModel page;

    public List<UserModel> getList()
    {
        return list;
    }

    public PageModel getPage()
    {
        return page;
    }
}
