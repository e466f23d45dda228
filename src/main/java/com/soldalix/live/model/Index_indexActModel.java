/*
 * Home response: main and recommended lists, both of LiveRoomModel, plus a banner list.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 首页直播列表
 */
public class Index_indexActModel extends BaseResponse
{
    private List<LiveRoomModel> list;
    private List<LiveRoomModel> recommend;

    public List<LiveRoomModel> getList()
    {
        return list;
    }

    public List<LiveRoomModel> getRecommend()
    {
        return recommend;
    }

    private List<LiveBannerModel> banner;

    public List<LiveBannerModel> getBanner()
    {
        return banner;
    }
}
