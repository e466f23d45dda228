package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 停止连麦消息
 */
@MsgData(type = 16)
public class CustomMsgStopLinkMic extends CustomMsg
{
}
