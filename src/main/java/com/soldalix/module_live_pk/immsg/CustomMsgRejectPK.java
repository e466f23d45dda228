/*
 * Rejection message whose text defaults to MSG_REJECT; a sender swaps in one of the other
 * constants to say why the request was refused.
 */
package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 拒绝对战
 */
@MsgData(type = 93)
public class CustomMsgRejectPK extends CustomMsg {

    public static final String MSG_REJECT = "主播拒绝了你的连麦对战请求";
    public static final String MSG_PK_DURING = "主播正在连麦对战中，请稍候尝试";
    public static final String MSG_LINK_MIC_BUSY = "主播有未处理的观众连麦请求，请稍候再试";
    public static final String MSG_PK_BEEN_INVITED = "主播有未处理的连麦对战请求，请稍候再试";
    public static final String MSG_PK_INVITE = "主播正在邀请连麦对战，请稍候再试";

    /**
     * Starts as the plain refusal text, so a reject built without setMsg still carries a reason.
     */
    private String msg = MSG_REJECT;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
