// Stand-in for com.sd.lib.im.msg.FIMMsgState: send state of a message.
package com.sd.lib.im.msg;

public enum FIMMsgState
{
    None,
    Sending,
    SendSuccess,
    SendFail,
}
