package com.soldalix.module_small_video.business;

/**
 * 小视频详情业务类
 */
public class SMVideoDetailsBusiness {
}
