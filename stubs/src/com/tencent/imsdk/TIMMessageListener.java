// Stand-in for com.tencent.imsdk.TIMMessageListener (Tencent IM SDK 5.1.62): new messages of the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener
{
    /**
     * @return true to keep the messages from the listeners added after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
