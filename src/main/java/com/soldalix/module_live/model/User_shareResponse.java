package com.soldalix.module_live.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 分享奖励的结果
 */
public class User_shareResponse extends BaseResponse
{
}
