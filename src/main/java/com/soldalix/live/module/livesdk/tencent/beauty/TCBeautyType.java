/*
 * Integer ids for beauty adjustment types, with helpers that sort them into style types 1 to 3 and
 * common types 4 and 5.
 */
package com.soldalix.live.module.livesdk.tencent.beauty;

public class TCBeautyType
{
    /**
     * 重置
     */
    public static final int Reset = 0;
    /**
     * 光滑
     */
    public static final int GuangHua = 1;
    /**
     * 自然
     */
    public static final int ZiRan = 2;
    /**
     * 朦胧
     */
    public static final int MengLong = 3;

    /**
     * 美白
     */
    public static final int MeiBai = 4;
    /**
     * 红润
     */
    public static final int HongRun = 5;

    public static boolean isStyle(int type)
    {
        return type == GuangHua || type == ZiRan || type == MengLong;
    }

    /**
     * Reset (0) is neither a style nor a common type, so both helpers return false for it.
     */
    public static boolean isCommon(int type)
    {
        return type == MeiBai || type == HongRun;
    }
}
