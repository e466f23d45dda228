// Stand-in for com.sd.lib.im.callback.FIMMsgSendCallback: follows every message sent through FIMManager.
package com.sd.lib.im.callback;

import com.sd.lib.im.msg.FIMMsg;

public interface FIMMsgSendCallback
{
    void onSend(FIMMsg msg);

    void onSendSuccess(FIMMsg msg);

    void onSendError(FIMMsg msg, int code, String desc);
}
