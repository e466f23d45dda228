// Part of the Tencent IM stand-in (no class of the real SDK): what the IM service's server API
// does for the app's server (the backend stand-in): a custom message sent to a group, or to one
// user, in the name of a given sender, delivered on the main thread like one a client sent.
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;

public final class TIMServer
{
    private TIMServer()
    {
    }

    /**
     * Sends the custom message data (the app's JSON) to every member of the group but the sender.
     */
    public static void sendGroup(String groupId, String sender, String data)
    {
        send(new TIMConversation(TIMConversationType.Group, groupId), sender, data);
    }

    /**
     * Sends the custom message data (the app's JSON) to one user.
     */
    public static void sendC2C(String receiver, String sender, String data)
    {
        send(new TIMConversation(TIMConversationType.C2C, receiver), sender, data);
    }

    private static void send(TIMConversation conversation, String sender, String data)
    {
        final TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.setSent(conversation, sender);
        msg.setStatus(TIMMessageStatus.SendSucc);
        TIMHub.post(() -> TIMHub.route(sender, conversation, msg, false));
    }
}
