/*
 * WeChat moments share target. It is gated by the same WeChat flag as the chat target, so it has
 * no separate switch.
 */
package com.soldalix.module.umeng.share.platform;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformWechatCircle extends SharePlatform
{
    public SharePlatformWechatCircle()
    {
        super(SHARE_MEDIA.WEIXIN_CIRCLE, "微信朋友圈", R.drawable.umeng_socialize_wxcircle);
    }

    @Override
    public boolean isEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsWechatEnable();
    }
}
