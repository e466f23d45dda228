// Stand-in for com.tencent.imsdk.TIMConversation (Tencent IM SDK 5.1.62): the logged-in user's
// C2C or group conversation in the in-process hub; sending routes through the hub to the peer.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation
{
    private final TIMConversationType mType;
    private final String mPeer;

    TIMConversation(TIMConversationType type, String peer)
    {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType()
    {
        return mType;
    }

    public String getPeer()
    {
        return mPeer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback)
    {
        send(msg, false, callback);
    }

    /**
     * Delivered only to a receiver online now; not kept for later.
     */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback)
    {
        send(msg, true, callback);
    }

    private void send(final TIMMessage msg, final boolean online, final TIMValueCallBack<TIMMessage> callback)
    {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty())
        {
            if (msg != null)
            {
                msg.setSent(this);
                msg.setStatus(TIMMessageStatus.SendFail);
            }
            TIMHub.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (msg == null || msg.getElementCount() == 0)
        {
            TIMHub.post(() -> callback.onError(6004, "empty message"));
            return;
        }

        msg.setSent(this);
        if (!online)
            TIMHub.store(user, this, msg, false);
        TIMHub.uploadFiles(msg);
        TIMHub.post(() ->
        {
            msg.setStatus(TIMMessageStatus.SendSucc);
            TIMHub.route(user, this, msg, online);
            callback.onSuccess(msg);
        });
    }

    /**
     * Up to count messages older than lastMsg (the newest ones when null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback)
    {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty())
        {
            TIMHub.post(() -> callback.onError(6014, "not logged in"));
            return;
        }

        final List<TIMMessage> all = TIMHub.messages(user, this);
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        if (end < 0)
            end = all.size();
        final List<TIMMessage> list = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        Collections.reverse(list);
        TIMHub.post(() -> callback.onSuccess(list));
    }

    public long getUnreadMessageNum()
    {
        return TIMHub.unread(TIMManager.getInstance().getLoginUser(), this);
    }

    /**
     * Marks the conversation read up to the message (all of it when null).
     */
    public void setReadMessage(TIMMessage msg, final TIMCallBack callback)
    {
        TIMHub.setRead(TIMManager.getInstance().getLoginUser(), this, msg);
        if (callback != null)
            TIMHub.post(callback::onSuccess);
    }

    String key()
    {
        return mType + ":" + mPeer;
    }
}
