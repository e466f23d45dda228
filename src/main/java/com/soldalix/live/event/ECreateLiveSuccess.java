package com.soldalix.live.event;

/**
 * 创建直播成功
 */
public class ECreateLiveSuccess
{
}
