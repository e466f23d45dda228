/*
 * Qzone share target. It is gated by the QQ flag rather than a flag of its own, so it shows
 * exactly when QQ does.
 */
package com.soldalix.module.umeng.share.platform;

import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformQzone extends SharePlatform
{
    public SharePlatformQzone()
    {
        super(SHARE_MEDIA.QZONE, "QQ空间", R.drawable.umeng_socialize_qzone);
    }

    @Override
    public boolean isEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsQQEnable();
    }
}
