/*
 * Serializable holder for one local video: its file path, its duration, and a display position
 * index.
 */
package com.soldalix.live.module.smv.publish.model;

import java.io.Serializable;

public class SmvVideoFileInfoModel implements Serializable {
    private String filePath;
    private long duration;
    /**
     * -1 is the value before any position is assigned; nothing here checks the range of later
     * values.
     */
    private int showPostion = -1;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getShowPostion() {
        return showPostion;
    }

    public void setShowPostion(int showPostion) {
        this.showPostion = showPostion;
    }
}
