package com.soldalix.live.module.smv.record.sdk;

/**
 * 录制背景音乐
 */
public interface IRecordBGM
{
    /**
     * 设置录制背景音地址
     *
     * @param path 本地音乐文件路径
     */
    void setBGMPath(String path);

    /**
     * 设置录制背景音音量大小
     *
     * @param volume 音量大小，取值范围[0,100]
     */
    void setBGMVolume(int volume);

    /**
     * 设置录制背景音截取区间
     *
     * @param startTimeMS 开始播放的时间点
     * @param endTimeMS   结束播放的时间点
     */
    void setBGMTime(long startTimeMS, long endTimeMS);

    /**
     * Reports whether background music is currently playing, so a caller can tell whether pause or
     * resume applies.
     */
    boolean isPlaying();

    void startBGM();

    void pauseBGM();

    void resumeBGM();

    void stopBGM();
}
