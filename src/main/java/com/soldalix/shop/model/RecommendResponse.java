/*
 * Response wrapping my store goods list, read by ShopPodcastMyStoreView; the list is null when
 * absent.
 */
package com.soldalix.shop.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 主播店铺里的商品（shop/mystore）
 */
public class RecommendResponse extends BaseResponse
{
    private List<App_shop_mystoreItemModel> list;

    public List<App_shop_mystoreItemModel> getList()
    {
        return list;
    }
}
