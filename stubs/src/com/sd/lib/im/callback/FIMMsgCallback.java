// Stand-in for com.sd.lib.im.callback.FIMMsgCallback: receives the messages it does not ignore.
package com.sd.lib.im.callback;

import com.sd.lib.im.msg.FIMMsg;

public interface FIMMsgCallback
{
    boolean ignoreMsg(FIMMsg msg);

    void onReceiveMsg(FIMMsg msg);
}
