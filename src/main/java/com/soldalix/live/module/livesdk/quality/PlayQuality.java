package com.soldalix.live.module.livesdk.quality;

/**
 * 播放交谈质量
 */
public interface PlayQuality extends VideoQuality
{
}
