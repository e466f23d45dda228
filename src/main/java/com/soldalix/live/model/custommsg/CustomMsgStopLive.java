/*
 * IM message type 17 with a single desc text, unlike types 18 and 7, which carry no fields.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 直播间结束消息
 */
@MsgData(type = 17)
public class CustomMsgStopLive extends CustomMsg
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
