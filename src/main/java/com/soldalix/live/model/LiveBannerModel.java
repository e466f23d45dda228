/*
 * Banner or ad entry holding an image, a target url, a type and a display time in seconds;
 * parseType turns it into an Intent to open on tap. Only type TYPE_URL with a non-empty url yields
 * an Intent, and every other combination gives null, so callers must check the result before
 * starting it.
 */
package com.soldalix.live.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 广告、轮播图
 */
public class LiveBannerModel
{
    /**
     * 类型：0 链接
     */
    public static final int TYPE_URL = 0;

    private String image;
    private String url;
    /**
     * Compared against TYPE_URL in parseType; any other value never produces an Intent.
     */
    private int type;
    /**
     * 启动广告显示的秒数
     */
    private int ad_time;

    /**
     * 按类型返回点击后要打开的页面，没有时为null
     */
    public Intent parseType(Activity activity)
    {
        // Example: type 0 with url set to a web address gives an ACTION_VIEW Intent for that Uri,
        // while type 0 with a null or empty url falls through to null.
        if (type == TYPE_URL && !TextUtils.isEmpty(url))
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return null;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getAd_time()
    {
        return ad_time;
    }

    public void setAd_time(int ad_time)
    {
        this.ad_time = ad_time;
    }
}
