/*
 * Serializable, read-only holder of h5 page addresses: three podcast-prefixed entries and two
 * user-prefixed entries, each with a getter.
 */
package com.soldalix.live.model;

import java.io.Serializable;

/**
 * 各个h5页面的地址
 */
public class App_InitH5Model implements Serializable
{
    /**
     * No setters exist, so these values can only come from the parsed data.
     */
    private String url_podcast_goods;
    private String url_podcast_order;
    private String url_podcast_pai;
    private String url_user_order;
    private String url_user_pai;

    public String getUrl_podcast_goods()
    {
        return url_podcast_goods;
    }

    public String getUrl_podcast_order()
    {
        return url_podcast_order;
    }

    public String getUrl_podcast_pai()
    {
        return url_podcast_pai;
    }

    public String getUrl_user_order()
    {
        return url_user_order;
    }

    public String getUrl_user_pai()
    {
        return url_user_pai;
    }
}
