/*
 * Configures Umeng sharing in one static call made with an application context. It initializes the
 * Umeng common SDK and applies a share config to the share API for that context. It then registers
 * the WeChat, QQ and Sina Weibo credentials, each with the same file provider authority.
 */
package com.soldalix.module.umeng.share;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class ModuleUmengShare {
    /**
     * The constructor is private, so the class is never instantiated and is used only through
     * init.
     */
    private ModuleUmengShare() {
    }

    public static void init(Context application) {
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);//sina默认是网页授权
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(application).setShareConfig(config);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setWXFileProvider("com.soldalix.live.fileprovider");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ uses the same file provider authority as WeChat; it has to match a FileProvider
        // declared in the app manifest for files to be shared.
        PlatformConfig.setQQFileProvider("com.soldalix.live.fileprovider");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");
        // Sina Weibo also reuses the shared authority, so changing the provider name means
        // updating all three calls.
        PlatformConfig.setSinaFileProvider("com.soldalix.live.fileprovider");
    }
}
