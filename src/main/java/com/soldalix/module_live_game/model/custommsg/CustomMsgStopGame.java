/*
 * Adds nothing to CustomMsgGameBase; only its MsgData type, 34, sets it apart.
 */
package com.soldalix.module_live_game.model.custommsg;

import com.sd.lib.im.annotation.MsgData;

@MsgData(type = 34)
public class CustomMsgStopGame extends CustomMsgGameBase
{
}
