/*
 * Int codes for each kind of live-room message, from 0 to 14, covering chat text, joins, gifts,
 * muting, room notices, red envelopes, host leaving and returning, light-up messages,
 * public-screen messages, shop pushes and purchases. Every code is distinct, so each value maps to
 * exactly one kind.
 */
package com.soldalix.module_live.constant;

/**
 * 直播间消息定义
 */
public final class LiveMsgType
{
    public static final int MSG_TEXT = 0; // 文本消息
    public static final int MSG_VIEWER_JOIN = 1; // 加入直播间
    public static final int MSG_GIFT_VIEWER = 2; // 给主播送礼物
    public static final int MSG_GIFT_CREATER = 3; // 给观众送礼物
    public static final int MSG_FORBID_SEND_MSG = 4; // 禁言
    public static final int MSG_LIVE_MSG = 5; // 直播间提示信息
    public static final int MSG_RED_ENVELOPE = 6; // 红包消息
    public static final int MSG_CREATER_LEAVE = 7; // 主播离开
    public static final int MSG_CREATER_COME_BACK = 8; // 主播回来了
    public static final int MSG_LIGHT = 9; // 点亮消息
    public static final int MSG_POP_MSG = 10; // 公屏消息
    public static final int MSG_PRO_VIEWER_JOIN = 11; // 高级用户进入直播间
    public static final int MSG_SHOP_GOODS_PUSH = 12; // 商城商品推送
    public static final int MSG_SHOP_GOODS_BUY_SUCCESS = 13; // 商品购买成功
    public static final int MSG_VEHICLE_VIEWER_JOIN = 14; // 带坐骑的观众
}
