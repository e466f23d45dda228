// Part of the Tencent IM stand-in (no class of the real SDK): what the IM service's server API
// does for the app's server (the backend stand-in): a custom message sent to a group, or to one
// user, in the name of a given sender, delivered on the main thread like one a client sent, and its
// callback after a member left a group. lastOnlineData (what a user on another device was last sent
// online) is called only by the start harness's im: step, which plays that other person's device.
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

public final class TIMServer
{
    private static volatile BiConsumer<String, String> sMemberExit;

    private TIMServer()
    {
    }

    /**
     * The app's server's callback after a member left a group (the group id, the user), as the IM
     * service calls it.
     */
    public static void setMemberExitCallback(BiConsumer<String, String> callback)
    {
        sMemberExit = callback;
    }

    static void memberExited(String groupId, String user)
    {
        final BiConsumer<String, String> callback = sMemberExit;
        if (callback != null)
            callback.accept(groupId, user);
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

    /**
     * The custom message data last sent online to the user while on another device (not logged in
     * here), as that device's app got it, or null.
     */
    public static String lastOnlineData(String user)
    {
        final TIMMessage msg = TIMHub.lastElsewhere(user);
        if (msg == null || msg.getElementCount() == 0 || !(msg.getElement(0) instanceof TIMCustomElem))
            return null;
        return new String(((TIMCustomElem) msg.getElement(0)).getData(), StandardCharsets.UTF_8);
    }

    private static void send(TIMConversation conversation, String sender, String data)
    {
        final TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.setSent(conversation);
        msg.setStatus(TIMMessageStatus.SendSucc);
        TIMHub.post(() -> TIMHub.route(sender, conversation, msg, false));
    }
}
