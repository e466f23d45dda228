package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 申请连麦消息
 */
@MsgData(type = 13)
public class CustomMsgApplyLinkMic extends CustomMsg
{
}
