/*
 * One page of paid-live records returned by the server, with its paging data.
 */
package com.soldalix.module_live_pay.model;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 付费直播记录的一页
 */
public class AppLivePayContActModel extends BaseResponse
{
    /**
     * The records on this page, as parsed from the response.
     */
    private List<LivePayContDataModel> data;
    private PageModel page;

    public List<LivePayContDataModel> getData()
    {
        return data;
    }

    public PageModel getPage()
    {
        return page;
    }
}
