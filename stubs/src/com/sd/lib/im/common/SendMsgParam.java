// Stand-in for com.sd.lib.im.common.SendMsgParam: where and how a message is sent.
package com.sd.lib.im.common;

import com.sd.lib.im.conversation.FIMConversationType;

public class SendMsgParam
{
    private final String mPeer;
    private final FIMConversationType mConversationType;
    private final boolean mIsOnlineMsg;

    private SendMsgParam(Builder builder)
    {
        mPeer = builder.mPeer;
        mConversationType = builder.mConversationType;
        mIsOnlineMsg = builder.mIsOnlineMsg;
    }

    public String getPeer()
    {
        return mPeer;
    }

    public FIMConversationType getConversationType()
    {
        return mConversationType;
    }

    /**
     * An online message reaches only a receiver online now and is not kept.
     */
    public boolean isOnlineMsg()
    {
        return mIsOnlineMsg;
    }

    public static class Builder
    {
        private String mPeer;
        private FIMConversationType mConversationType = FIMConversationType.C2C;
        private boolean mIsOnlineMsg;

        public Builder setPeer(String peer)
        {
            mPeer = peer;
            return this;
        }

        public Builder setConversationType(FIMConversationType type)
        {
            mConversationType = type;
            return this;
        }

        public Builder setOnlineMsg(boolean onlineMsg)
        {
            mIsOnlineMsg = onlineMsg;
            return this;
        }

        public SendMsgParam build()
        {
            return new SendMsgParam(this);
        }
    }
}
