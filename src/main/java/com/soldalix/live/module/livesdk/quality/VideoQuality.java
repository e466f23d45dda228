package com.soldalix.live.module.livesdk.quality;

/**
 * 视频交谈质量
 */
public interface VideoQuality
{
    /**
     * 获取视频丢包率
     *
     * @return
     */
    double getLossRate();

    /**
     * 获取音视频网络速度，单位KBps（1字节=8比特）
     *
     * @return
     */
    double getNetSpeedKBps();

    /**
     * 获取系统cpu占用率
     *
     * @return ([0,100.0])
     */
    double getSystemCPURate();

    /**
     * 获取app的cpu占用率
     *
     * @return ([0,100.0])
     */
    double getAppCPURate();

    /**
     * 获取视频的帧率
     *
     * @return
     */
    int getFps();

    /**
     * 获取质量等级
     *
     * @return
     */
    VideoQualityLevel getQualityLevel();
}
