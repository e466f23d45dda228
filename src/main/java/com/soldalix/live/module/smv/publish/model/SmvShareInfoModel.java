/*
 * Holds what one share action needs: a title, body text, an image URL, a URL to open on click, and
 * the target platform as the share SDK's media value. Every field starts null and is filled
 * through plain setters with no checks.
 */
package com.soldalix.live.module.smv.publish.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmvShareInfoModel {
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    /**
     * The share SDK's platform constant; it stays null until setType is called.
     */
    private SHARE_MEDIA type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public SHARE_MEDIA getType() {
        return type;
    }

    public void setType(SHARE_MEDIA type) {
        this.type = type;
    }
}
