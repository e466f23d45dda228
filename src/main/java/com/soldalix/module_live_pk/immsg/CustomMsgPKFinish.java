/*
 * IM message without payload; only its class and annotation identify it.
 */
package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;

@MsgData(type = 97)
public class CustomMsgPKFinish extends CustomMsg {
}
