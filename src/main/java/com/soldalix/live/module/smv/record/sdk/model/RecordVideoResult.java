/*
 * Holds a recorded video's file path together with its cover image path; both fields are final and
 * set only by the constructor.
 */
package com.soldalix.live.module.smv.record.sdk.model;

public class RecordVideoResult
{
    /** 视频路径 */
    public final String videoPath;
    /** 封面路径 */
    public final String coverPath;

    public RecordVideoResult(String videoPath, String coverPath)
    {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }
}
