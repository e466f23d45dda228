package com.soldalix.live.module.livesdk.quality;

/**
 * 交谈质量等级
 */
public enum VideoQualityLevel
{
    /**
     * 网络质量好
     */
    Good,
    /**
     * 网络质量一般
     */
    Acceptable,
    /**
     * 网络质量差
     */
    Warning,
    /**
     * 网络质量极差
     */
    Bad,
}
