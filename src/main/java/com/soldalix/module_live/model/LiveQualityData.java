/*
 * Copies five readings from a VideoQuality into fields that have no getters here; from returns
 * null for null input instead of an empty object.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.livesdk.quality.VideoQuality;

/**
 * 直播质量数据，随心跳上报
 */
public class LiveQualityData
{
    private double loss_rate;
    private double net_speed;
    private double system_cpu_rate;
    private double app_cpu_rate;
    private int fps;

    public static LiveQualityData from(VideoQuality quality)
    {
        // Callers must check for null before using the result.
        if (quality == null)
            return null;

        final LiveQualityData data = new LiveQualityData();
        data.loss_rate = quality.getLossRate();
        data.net_speed = quality.getNetSpeedKBps();
        data.system_cpu_rate = quality.getSystemCPURate();
        data.app_cpu_rate = quality.getAppCPURate();
        data.fps = quality.getFps();
        return data;
    }
}
