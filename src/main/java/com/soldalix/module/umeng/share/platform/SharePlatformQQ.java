/*
 * QQ share target. It reads the same QQ flag as the Qzone target, so the two always appear or
 * disappear together.
 */
package com.soldalix.module.umeng.share.platform;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformQQ extends SharePlatform
{
    public SharePlatformQQ()
    {
        super(SHARE_MEDIA.QQ, "QQ", R.drawable.umeng_socialize_qq);
    }

    @Override
    public boolean isEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsQQEnable();
    }
}
