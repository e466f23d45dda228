package com.soldalix.live.module.livesdk.common;

/**
 * 视频渲染模式
 */
public enum RenderMode
{
    /**
     * 宽高比适应模式
     */
    Fit,

    /**
     * 宽高比填充模式
     */
    Fill,
}
