// Stand-in for com.sd.lib.im.FIMMsgParser: a message read from an SDK message.
package com.sd.lib.im;

import com.sd.lib.im.msg.FIMMsg;

public interface FIMMsgParser<M> extends FIMMsg
{
    /**
     * Reads the SDK message; its custom data becomes an instance of the class registered for its type.
     */
    void parse(M sdkMsg);
}
