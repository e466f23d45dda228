package com.soldalix.live.module.smv.record.sdk;

/**
 * 编辑背景音乐
 */
public interface IEditBGM
{
    /**
     * 设置背景音乐路径
     *
     * @param path 本地音乐文件路径
     */
    void setBGMPath(String path);

    /**
     * 设置背景音乐的音量大小
     *
     * @param volume 音量大小，取值范围[0,100]
     */
    void setBGMVolume(int volume);

    /**
     * 设置音乐循环播放
     *
     * @param loop true-循环播放，false-不循环播放
     */
    void setBGMLoop(boolean loop);

    /**
     * 设置背景音乐截取区间
     *
     * @param startTimeMS 开始播放的时间点
     * @param endTimeMS   结束播放的时间点
     */
    void setBGMTime(long startTimeMS, long endTimeMS);

    /**
     * 设置背景音乐在视频首帧对应的时间点
     *
     * @param atTimeMS 背景音乐在视频首帧对应的时间点
     */
    void setBGMAtVideoTime(long atTimeMS);
}
