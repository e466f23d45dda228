/*
 * Category video response with banners and live rooms, the same element types the home response
 * uses.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * 分类视频列表
 */
public class Index_new_videoActModel extends BaseResponse
{
    private List<LiveBannerModel> banner;
    private List<LiveRoomModel> list;

    public List<LiveBannerModel> getBanner()
    {
        return banner;
    }

    public List<LiveRoomModel> getList()
    {
        return list;
    }
}
