package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

/**
 * 同意或接受连麦PK邀请
 */
@MsgData(type = 92)
public class CustomMsgAcceptPK extends CustomMsg {

}
