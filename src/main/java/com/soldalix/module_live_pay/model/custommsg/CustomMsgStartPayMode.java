/*
 * Message type 32, sent when time-based payment is about to start, and carrying the fee.
 */
package com.soldalix.module_live_pay.model.custommsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 开始付费模式消息
 */
@MsgData(type = 32)
public class CustomMsgStartPayMode extends CustomMsg
{
    /**
     * The fee per minute that the viewer's prompt shows.
     */
    private int live_fee;

    public int getLive_fee()
    {
        return live_fee;
    }

    public void setLive_fee(int live_fee)
    {
        this.live_fee = live_fee;
    }
}
