/*
 * IM message type 41 carrying one desc text and reporting no LiveMsg type.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 警告消息
 */
@MsgData(type = 41)
public class CustomMsgWarning extends CustomMsg
{
    private String desc;

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
