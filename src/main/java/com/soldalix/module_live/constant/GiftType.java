/*
 * Int codes for gift kinds: normal, GIF and animated.
 */
package com.soldalix.module_live.constant;

/**
 * 礼物种类定义
 */
public final class GiftType
{
    public static final int NORMAL = 0; // 普通礼物
    public static final int GIF = 1; // gif礼物
    public static final int ANIMATOR = 2; // 动画
}
