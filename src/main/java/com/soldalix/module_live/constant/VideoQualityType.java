/*
 * Int codes for video quality, rising from standard 0 through high 1 to super 2.
 */
package com.soldalix.module_live.constant;

public final class VideoQualityType
{
    // 标清
    public static final int STANDARD = 0;
    // 高清
    public static final int HIGH = 1;
    // 超清
    public static final int SUPER = 2;
}
