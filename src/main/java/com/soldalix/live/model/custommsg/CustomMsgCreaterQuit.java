package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 主播退出消息
 */
@MsgData(type = 3)
public class CustomMsgCreaterQuit extends CustomMsg
{
}
