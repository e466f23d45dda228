// Stand-in for com.tencent.imsdk.TIMMessage (Tencent IM SDK 5.1.62): a message of elements, with
// its conversation and send status once sent or received.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage
{
    private final List<TIMElem> mElements = new ArrayList<>();
    private TIMMessageStatus mStatus = TIMMessageStatus.Sending;
    private TIMConversation mConversation;

    /**
     * @return 0 when added, 1 for a null element
     */
    public int addElement(TIMElem elem)
    {
        if (elem == null)
            return 1;
        mElements.add(elem);
        return 0;
    }

    public long getElementCount()
    {
        return mElements.size();
    }

    public TIMElem getElement(int i)
    {
        return mElements.get(i);
    }

    public TIMMessageStatus status()
    {
        return mStatus;
    }

    public TIMConversation getConversation()
    {
        return mConversation;
    }

    /**
     * Marks the message deleted in its conversation.
     */
    public boolean remove()
    {
        mStatus = TIMMessageStatus.HasDeleted;
        return true;
    }

    List<TIMElem> elements()
    {
        return mElements;
    }

    void setStatus(TIMMessageStatus status)
    {
        mStatus = status;
    }

    void setSent(TIMConversation conversation)
    {
        mConversation = conversation;
        mStatus = TIMMessageStatus.Sending;
    }

    /**
     * The copy that the receiver's conversation holds.
     */
    TIMMessage copyFor(TIMConversation conversation)
    {
        final TIMMessage msg = new TIMMessage();
        for (TIMElem item : mElements)
        {
            msg.mElements.add(item.copy());
        }
        msg.mConversation = conversation;
        msg.mStatus = TIMMessageStatus.SendSucc;
        return msg;
    }
}
