// Stand-in for com.sd.lib.im.conversation.FIMConversation: the conversation of a message.
package com.sd.lib.im.conversation;

public class FIMConversation
{
    private final FIMConversationType mType;
    private final String mPeer;

    public FIMConversation(FIMConversationType type, String peer)
    {
        mType = type;
        mPeer = peer;
    }

    public FIMConversationType getType()
    {
        return mType;
    }

    /**
     * The other user of a C2C conversation, or the group id.
     */
    public String getPeer()
    {
        return mPeer;
    }
}
