/*
 * IM message type 11 with no fields of its own; getLiveMsgType maps it to
 * LiveMsgType.MSG_CREATER_COME_BACK.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

/**
 * 主播回来消息
 */
@MsgData(type = 11)
public class CustomMsgCreaterComeback extends CustomMsg implements LiveMsg
{
    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_CREATER_COME_BACK;
    }
}
