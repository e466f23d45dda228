// Stand-in for Umeng share's platform enum com.umeng.socialize.bean.SHARE_MEDIA.
package com.umeng.socialize.bean;

/**
 * Only five platforms here; Umeng's enum has many more.
 */
public enum SHARE_MEDIA
{
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
