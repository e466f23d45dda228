/*
 * Starts third-party authorization for WeChat, QQ or Sina Weibo; each public method only picks the
 * platform and passes through to one shared call.
 */
package com.soldalix.module_common.share;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录授权
 */
public class CommonOpenLoginSDK
{
    public static void loginWx(Activity activity, UMAuthListener listener)
    {
        login(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    public static void umQQlogin(Activity activity, UMAuthListener listener)
    {
        login(activity, SHARE_MEDIA.QQ, listener);
    }

    public static void umSinalogin(Activity activity, UMAuthListener listener)
    {
        login(activity, SHARE_MEDIA.SINA, listener);
    }

    private static void login(Activity activity, SHARE_MEDIA platform, UMAuthListener listener)
    {
        // Requests the platform's user info through the Umeng share API; the result, whether
        // success or failure, reaches the given listener.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }
}
