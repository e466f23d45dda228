/*
 * IM message type 9 carrying one desc text; as a LiveMsg it reports LiveMsgType.MSG_LIVE_MSG, and
 * desc is the only content it adds to CustomMsg.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

/**
 * 直播间提示消息
 */
@MsgData(type = 9)
public class CustomMsgLiveMsg extends CustomMsg implements LiveMsg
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

    @Override
    public int getLiveMsgType()
    {
        return LiveMsgType.MSG_LIVE_MSG;
    }
}
