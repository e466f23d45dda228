/*
 * Supplies the request-data key: the key set at run time, or the built-in constant when that is
 * null or empty.
 */
package com.soldalix.module_common.constant;

import android.text.TextUtils;

public class ApkConstant
{
    /**
     * 本地密钥，没有动态密钥时用它加解密接口数据
     */
    public static final String AES_KEY = "b2db8b495c6a9cda";

    private static volatile String sAeskeyHttp;

    /**
     * 接口加解密用的密钥：服务端下发的动态密钥，没有时为本地密钥
     */
    public static String getAeskeyHttp()
    {
        // Read once, so the check and the return use one value.
        final String key = sAeskeyHttp;
        return TextUtils.isEmpty(key) ? AES_KEY : key;
    }

    /**
     * 设置动态密钥，null 清空
     */
    public static void setAeskeyHttp(String aeskeyHttp)
    {
        sAeskeyHttp = aeskeyHttp;
    }
}
