package com.soldalix.module_live.model;

/**
 * 心跳返回的直播间信息
 */
public class VideoMonitorLiveModel
{
}
