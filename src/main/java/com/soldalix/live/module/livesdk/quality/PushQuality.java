package com.soldalix.live.module.livesdk.quality;

/**
 * 推流质量
 */
public interface PushQuality extends VideoQuality
{
}
