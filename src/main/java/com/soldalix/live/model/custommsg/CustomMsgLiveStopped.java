package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 直播已停止消息
 */
@MsgData(type = 18)
public class CustomMsgLiveStopped extends CustomMsg
{
}
