/*
 * Read-only share content: title, text, image url and target url, all strings with no setters;
 * Video_get_videoResponse carries one as its share field.
 */
package com.soldalix.live.model;

/**
 * 分享内容
 */
public class ShareModel
{
    private String share_title;
    private String share_content;
    private String share_imageUrl;
    private String share_url;

    public String getShare_title()
    {
        return share_title;
    }

    public String getShare_content()
    {
        return share_content;
    }

    public String getShare_imageUrl()
    {
        return share_imageUrl;
    }

    public String getShare_url()
    {
        return share_url;
    }
}
