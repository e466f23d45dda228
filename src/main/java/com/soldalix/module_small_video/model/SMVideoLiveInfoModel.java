/*
 * Serializable record of a live broadcast tied to a video: room id, user id and live image, all
 * strings with getters only.
 */
package com.soldalix.module_small_video.model;

import java.io.Serializable;

/**
 * 视频作者正在进行的直播
 */
public class SMVideoLiveInfoModel implements Serializable
{
    private String room_id;
    private String user_id;
    private String live_image;

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLive_image() {
        return live_image;
    }
}
