/*
 * IM message that wraps a PKResultData payload; getData() returns null until setData is called, so
 * handlers should check it first.
 */
package com.soldalix.module_live_pk.immsg;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_live_pk.model.PKResultData;
import com.sd.lib.im.annotation.MsgData;

@MsgData(type = 96)
public class CustomMsgPKResult extends CustomMsg {

    private PKResultData data;

    public PKResultData getData() {
        return data;
    }

    public void setData(PKResultData data) {
        this.data = data;
    }

}
