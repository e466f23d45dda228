// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the keys of each platform, which the
// share stand-in does not need.
package com.umeng.socialize;

public class PlatformConfig
{
    public static void setWeixin(String appId, String appSecret)
    {
    }

    public static void setQQZone(String appId, String appKey)
    {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl)
    {
    }

    public static void setWXFileProvider(String authority)
    {
    }

    public static void setQQFileProvider(String authority)
    {
    }

    public static void setSinaFileProvider(String authority)
    {
    }
}
