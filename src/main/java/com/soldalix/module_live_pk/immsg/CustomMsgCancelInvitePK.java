package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 取消邀请对战通知
 */
@MsgData(type = 94)
public class CustomMsgCancelInvitePK extends CustomMsg {

}
