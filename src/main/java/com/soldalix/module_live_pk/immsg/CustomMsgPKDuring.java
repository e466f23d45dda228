/*
 * IM message that wraps a PKDuringData payload; getData() stays null until setData is called, so
 * handlers should check it.
 */
package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live_pk.model.PKDuringData;
import com.sd.lib.im.annotation.MsgData;

@MsgData(type = 95)
public class CustomMsgPKDuring extends CustomMsg {
    private PKDuringData data;

    public PKDuringData getData() {
        return data;
    }

    public void setData(PKDuringData data) {
        this.data = data;
    }
}
