package com.soldalix.live.module.smv.record.sdk;

import java.util.List;

/**
 * 录制视频片段管理
 */
public interface IRecordPartsManager
{
    /**
     * 获取所有的视频片段路径
     */
    List<String> getPartsPathList();

    /**
     * 获取所有的视频片段数量
     */
    int getPartSize();

    /**
     * 所有视频片段的总时长
     */
    int getDuration();

    /**
     * 删除最后一个片段
     *
     * @return false-没有可删除的视频片段
     */
    boolean deleteLastPart();

    /**
     * 删除所有的视频片段
     */
    void deleteAll();
}
