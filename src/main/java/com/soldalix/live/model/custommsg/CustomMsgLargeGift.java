/*
 * IM message type 50 with a single desc text; it does not implement LiveMsg, unlike
 * CustomMsgLiveMsg, which also carries desc.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 大礼物全站消息
 */
@MsgData(type = 50)
public class CustomMsgLargeGift extends CustomMsg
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
