package com.soldalix.module_live_game.model.custommsg;

import com.sd.lib.im.annotation.MsgData;

/**
 * 游戏数据消息
 */
@MsgData(type = 35)
public class CustomMsgGameData extends CustomMsgGameBase
{
}
