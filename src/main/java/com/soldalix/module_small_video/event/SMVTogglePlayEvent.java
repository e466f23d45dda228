package com.soldalix.module_small_video.event;

/**
 * 切换播放事件
 */
public class SMVTogglePlayEvent
{
    /**
     * 是否激活（选中）
     */
    public boolean isActive;
}
