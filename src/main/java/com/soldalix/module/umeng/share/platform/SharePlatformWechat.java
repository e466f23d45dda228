/*
 * WeChat chat share target. It shares the WeChat flag with the moments target, so both toggle
 * together.
 */
package com.soldalix.module.umeng.share.platform;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformWechat extends SharePlatform
{
    public SharePlatformWechat()
    {
        super(SHARE_MEDIA.WEIXIN, "微信", R.drawable.umeng_socialize_wechat);
    }

    @Override
    public boolean isEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsWechatEnable();
    }
}
