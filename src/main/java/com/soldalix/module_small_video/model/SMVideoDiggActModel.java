package com.soldalix.module_small_video.model;

import com.soldalix.live.module.http.model.BaseResponse;

/**
 * 点赞视频或评论返回
 */
public class SMVideoDiggActModel extends BaseResponse
{
}
