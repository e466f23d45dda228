/*
 * Static checks that ask the ShareStreamInfo.DEFAULT proxy whether WeChat, QQ or Sina sharing is
 * enabled.
 */
package com.soldalix.module.umeng.share.common;

import com.soldalix.module.umeng.share.stream.ShareStreamInfo;

public class UmengShareManager
{
    /**
     * 是否启用微信平台
     *
     * @return true启用
     */
    public static boolean isWechatEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsWechatEnable();
    }

    /**
     * 是否启用QQ平台
     *
     * @return true启用
     */
    public static boolean isQQEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsQQEnable();
    }

    /**
     * 是否启用新浪平台
     *
     * @return true启用
     */
    public static boolean isSinaEnable()
    {
        return ShareStreamInfo.DEFAULT.shareIsSinaEnable();
    }

    /**
     * 是否启用分享
     *
     * @return true启用
     */
    public static boolean isShareEnable()
    {
        // Sharing counts as enabled if any one platform is enabled. Evaluation short-circuits, so
        // the QQ and Sina flags are not read once WeChat returns true.
        return isWechatEnable() || isQQEnable() || isSinaEnable();
    }
}
