// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the keys of each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig
{
    private static final Map<SHARE_MEDIA, String> MAP_APP_ID = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String> MAP_FILE_PROVIDER = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret)
    {
        MAP_APP_ID.put(SHARE_MEDIA.WEIXIN, appId);
        MAP_APP_ID.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setQQZone(String appId, String appKey)
    {
        MAP_APP_ID.put(SHARE_MEDIA.QQ, appId);
        MAP_APP_ID.put(SHARE_MEDIA.QZONE, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl)
    {
        MAP_APP_ID.put(SHARE_MEDIA.SINA, appKey);
    }

    public static void setWXFileProvider(String authority)
    {
        MAP_FILE_PROVIDER.put(SHARE_MEDIA.WEIXIN, authority);
    }

    public static void setQQFileProvider(String authority)
    {
        MAP_FILE_PROVIDER.put(SHARE_MEDIA.QQ, authority);
    }

    public static void setSinaFileProvider(String authority)
    {
        MAP_FILE_PROVIDER.put(SHARE_MEDIA.SINA, authority);
    }
}
