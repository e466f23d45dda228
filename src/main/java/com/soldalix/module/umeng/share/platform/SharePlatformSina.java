/*
 * Sina share target. It is enabled when ShareStreamInfo.DEFAULT reports that Sina sharing is on.
 */
package com.soldalix.module.umeng.share.platform;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformSina extends SharePlatform
{
    public SharePlatformSina()
    {
        super(SHARE_MEDIA.SINA, "新浪", R.drawable.umeng_socialize_sina);
    }

    @Override
    public boolean isEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsSinaEnable();
    }
}
