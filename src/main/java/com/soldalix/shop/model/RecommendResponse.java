package com.soldalix.shop.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 主播推荐的商品（shop/mystore）
 */
public class RecommendResponse extends BaseResponse
{
}
