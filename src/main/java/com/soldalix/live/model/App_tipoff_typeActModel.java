/*
 * Response holding the list of report types.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 举报类型列表
 */
public class App_tipoff_typeActModel extends BaseResponse
{
    private List<App_tipoff_typeModel> list;

    public List<App_tipoff_typeModel> getList()
    {
        return list;
    }
}
