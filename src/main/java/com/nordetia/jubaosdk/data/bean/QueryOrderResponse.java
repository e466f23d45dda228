package com.nordetia.jubaosdk.data.bean;

import com.nordetia.jubaosdk.base.BaseBean;

/**
 * 查询订单的响应实体
 */

public class QueryOrderResponse extends BaseBean {
}
