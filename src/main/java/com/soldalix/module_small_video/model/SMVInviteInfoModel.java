/*
 * Holds a video's share data: title, content text, image URL and click URL, read through getters.
 */
package com.soldalix.module_small_video.model;

import java.io.Serializable;

/**
 * 视频分享信息
 */
public class SMVInviteInfoModel implements Serializable
{
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
