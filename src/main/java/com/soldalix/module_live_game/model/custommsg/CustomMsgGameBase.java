package com.soldalix.module_live_game.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;

/**
 * 游戏消息基类
 */
public class CustomMsgGameBase extends CustomMsg
{
}
