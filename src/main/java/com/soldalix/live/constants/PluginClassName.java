/*
 * Holds string constants used as plugin identifiers and keys; the class is final and has no
 * members other than these constants.
 */
package com.soldalix.live.constants;

public final class PluginClassName {
    public static final String P_PODCAST_GOODS = "podcast_goods";
    public static final String P_LIAN_MAI = "lianmai";
    /**
     * The qsn_mode constants use lowercase names equal to their own values, unlike the P_ prefixed
     * plugin keys.
     */
    public static final String qsn_mode_open_time = "qsn_mode_open_time";
    public static final String qsn_mode_open_key = "qsn_mode_open_key";
    public static final String qsn_mode_open = "qsn_mode_open";
    public static final String qsn_mode_use_time = "qsn_mode_use_time";
    public static final String P_SHOP = "shop";
    public static final String P_LIVE_PAY = "live_pay";
    public static final String P_LIVE_PAY_SCENE = "live_pay_scene";
}
