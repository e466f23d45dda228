package com.soldalix.live.event;

/**
 * 关闭广告页
 */
public class EFinishAdImg
{
}
