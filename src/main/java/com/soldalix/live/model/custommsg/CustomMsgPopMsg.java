/*
 * IM message type 2 carrying a desc text and the host's ticket total; it reports
 * LiveMsgType.MSG_POP_MSG as a LiveMsg.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live.constant.LiveMsgType;
import com.sd.lib.im.annotation.MsgData;

/**
 * 弹幕消息
 */
@MsgData(type = 2)
public class CustomMsgPopMsg extends CustomMsg implements LiveMsg
{
    /**
     * Holds the message text as given, with no length or null check.
     */
    private String desc;
    /**
     * 主播的钻票总数
     */
    private long total_ticket;

    public long getTotal_ticket()
    {
        return total_ticket;
    }

    public void setTotal_ticket(long total_ticket)
    {
        this.total_ticket = total_ticket;
    }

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
        return LiveMsgType.MSG_POP_MSG;
    }
}
