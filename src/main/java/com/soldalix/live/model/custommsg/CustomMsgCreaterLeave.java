/*
 * IM message type 10 with no fields of its own; getLiveMsgType maps it to
 * LiveMsgType.MSG_CREATER_LEAVE.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

/**
 * 主播离开消息
 */
@MsgData(type = 10)
public class CustomMsgCreaterLeave extends CustomMsg implements LiveMsg
{
    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_CREATER_LEAVE;
    }
}
