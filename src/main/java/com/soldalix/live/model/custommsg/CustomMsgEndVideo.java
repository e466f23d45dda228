package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 视频结束消息
 */
@MsgData(type = 7)
public class CustomMsgEndVideo extends CustomMsg
{
}
