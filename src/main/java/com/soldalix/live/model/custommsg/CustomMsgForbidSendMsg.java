package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 禁言消息
 */
@MsgData(type = 4)
public class CustomMsgForbidSendMsg extends CustomMsg
{
}
