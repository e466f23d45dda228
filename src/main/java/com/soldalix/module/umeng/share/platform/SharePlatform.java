/*
 * Base for one share target: the Umeng SHARE_MEDIA value, its display name and its icon resource.
 * Each subclass decides whether it is enabled.
 */
package com.soldalix.module.umeng.share.platform;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class SharePlatform
{
    public final SHARE_MEDIA platform;
    public final String name;
    public final int imageResId;

    public SharePlatform(SHARE_MEDIA platform, String name, int imageResId)
    {
        this.platform = platform;
        this.name = name;
        this.imageResId = imageResId;
    }

    /**
     * 是否启用
     */
    public abstract boolean isEnable();
}
