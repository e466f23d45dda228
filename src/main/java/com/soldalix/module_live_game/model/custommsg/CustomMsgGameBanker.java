package com.soldalix.module_live_game.model.custommsg;

import com.sd.lib.im.annotation.MsgData;

/**
 * 游戏庄家消息
 */
@MsgData(type = 36)
public class CustomMsgGameBanker extends CustomMsgGameBase
{
}
