/*
 * Adds to the base response the guilds on one page and the paging data; with no setters, the
 * private fields can only be set through reflection.
 */
package com.soldalix.live.module.society.model;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * A page of the guild list.
 */
public class Index_societyResponse extends BaseResponse
{
    private List<SocietyInfoModel> list;
    private PageModel page;

    public List<SocietyInfoModel> getList()
    {
        return list;
    }

    public PageModel getPage()
    {
        return page;
    }
}
