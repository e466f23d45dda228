package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 观众退出消息
 */

@MsgData(type = 6)
public class CustomMsgViewerQuit extends CustomMsg
{
}
