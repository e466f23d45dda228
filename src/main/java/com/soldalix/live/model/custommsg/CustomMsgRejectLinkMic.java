/*
 * IM message type 15 carrying one msg text for the rejection; it reports no LiveMsg type.
 */
package com.soldalix.live.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 主播拒绝连麦消息
 */
@MsgData(type = 15)
public class CustomMsgRejectLinkMic extends CustomMsg
{
    private String msg;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
