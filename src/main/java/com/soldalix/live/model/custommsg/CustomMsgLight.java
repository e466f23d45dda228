/*
 * IM message type 12 with no fields of its own; getLiveMsgType maps it to LiveMsgType.MSG_LIGHT.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

/**
 * 点亮消息
 */
@MsgData(type = 12)
public class CustomMsgLight extends CustomMsg implements LiveMsg
{
    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_LIGHT;
    }
}
