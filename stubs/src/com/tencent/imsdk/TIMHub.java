// Part of the Tencent IM stand-in (no class of the real SDK): the in-process server that keeps
// every user's conversations and group members, routes sent messages to the receiving user's
// conversation and runs callbacks on the main thread. sElsewhere keeps the online messages sent to a
// user on another device, for the start harness's im: step only (it plays the other person's device,
// through TIMServer.lastOnlineData).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class TIMHub
{
    private static final class Data
    {
        final TIMConversation conversation;
        final List<TIMMessage> messages = new ArrayList<>();
        long unread;

        Data(TIMConversation conversation)
        {
            this.conversation = conversation;
        }
    }

    /** user id -> conversation key -> that user's copy of the conversation */
    private static final Map<String, Map<String, Data>> sStores = new HashMap<>();
    private static final Map<String, Set<String>> sGroupMembers = new HashMap<>();
    /** user id -> messages received while offline, not yet given to the listeners */
    private static final Map<String, List<TIMMessage>> sOffline = new HashMap<>();
    private static final Map<String, String> sFiles = new HashMap<>();
    /** user id -> the last message sent online to the user while on another device (not logged in here) */
    private static final Map<String, TIMMessage> sElsewhere = new HashMap<>();

    private TIMHub()
    {
    }

    static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Data data(String user, TIMConversation conversation)
    {
        Map<String, Data> store = sStores.get(user);
        if (store == null)
        {
            store = new LinkedHashMap<>();
            sStores.put(user, store);
        }
        Data data = store.get(conversation.key());
        if (data == null)
        {
            data = new Data(new TIMConversation(conversation.getType(), conversation.getPeer()));
            store.put(conversation.key(), data);
        }
        return data;
    }

    static synchronized void store(String user, TIMConversation conversation, TIMMessage msg, boolean unread)
    {
        final Data data = data(user, conversation);
        data.messages.add(msg);
        if (unread)
            data.unread++;
    }

    static synchronized List<TIMMessage> messages(String user, TIMConversation conversation)
    {
        return new ArrayList<>(data(user, conversation).messages);
    }

    static synchronized long unread(String user, TIMConversation conversation)
    {
        return user.isEmpty() ? 0 : data(user, conversation).unread;
    }

    static synchronized void setRead(String user, TIMConversation conversation, TIMMessage msg)
    {
        if (user.isEmpty())
            return;
        final Data data = data(user, conversation);
        if (msg == null)
        {
            data.unread = 0;
        } else
        {
            final int index = data.messages.indexOf(msg);
            if (index >= 0)
                data.unread = Math.min(data.unread, data.messages.size() - 1 - index);
        }
    }

    static synchronized List<TIMConversation> conversations(String user)
    {
        final List<TIMConversation> list = new ArrayList<>();
        final Map<String, Data> store = sStores.get(user);
        if (store != null)
        {
            for (Data item : store.values())
            {
                list.add(item.conversation);
            }
        }
        return list;
    }

    static synchronized void uploadFiles(TIMMessage msg)
    {
        for (TIMElem item : msg.elements())
        {
            if (item instanceof TIMSoundElem)
            {
                final TIMSoundElem elem = (TIMSoundElem) item;
                final String uuid = UUID.randomUUID().toString();
                sFiles.put(uuid, elem.getPath());
                elem.setUuid(uuid);
            }
        }
    }

    static synchronized String getUploadedFile(String uuid)
    {
        return sFiles.get(uuid);
    }

    static synchronized void joinGroup(String groupId, String user)
    {
        Set<String> members = sGroupMembers.get(groupId);
        if (members == null)
        {
            members = new LinkedHashSet<>();
            sGroupMembers.put(groupId, members);
        }
        members.add(user);
    }

    static synchronized boolean quitGroup(String groupId, String user)
    {
        final Set<String> members = sGroupMembers.get(groupId);
        return members != null && members.remove(user);
    }

    /**
     * Gives the sent message to the receivers: the C2C peer (its conversation with the sender), or
     * every other member of the group. A receiver logged in on this device gets it at once; an
     * offline C2C receiver after its next login, unless the message was an online one.
     */
    static void route(String sender, TIMConversation conversation, TIMMessage msg, boolean online)
    {
        final String loginUser = TIMManager.getInstance().getLoginUser();
        final List<TIMMessage> now = new ArrayList<>();
        synchronized (TIMHub.class)
        {
            if (conversation.getType() == TIMConversationType.C2C)
            {
                final String receiver = conversation.getPeer();
                if (receiver.equals(sender))
                    return;
                final TIMConversation target = new TIMConversation(TIMConversationType.C2C, sender);
                final TIMMessage copy = msg.copyFor(data(receiver, target).conversation);
                if (receiver.equals(loginUser))
                {
                    if (!online)
                        store(receiver, target, copy, true);
                    now.add(copy);
                } else if (!online)
                {
                    store(receiver, target, copy, true);
                    List<TIMMessage> list = sOffline.get(receiver);
                    if (list == null)
                    {
                        list = new ArrayList<>();
                        sOffline.put(receiver, list);
                    }
                    list.add(copy);
                } else
                {
                    sElsewhere.put(receiver, copy);
                }
            } else
            {
                final Set<String> members = sGroupMembers.get(conversation.getPeer());
                if (members == null)
                    return;
                for (String item : members)
                {
                    if (item.equals(sender))
                        continue;
                    final TIMMessage copy = msg.copyFor(data(item, conversation).conversation);
                    if (!online)
                        store(item, conversation, copy, true);
                    if (item.equals(loginUser))
                        now.add(copy);
                }
            }
        }
        if (!now.isEmpty())
            TIMManager.getInstance().onNewMessages(now);
    }

    static synchronized TIMMessage lastElsewhere(String user)
    {
        return sElsewhere.get(user);
    }

    static void deliverOffline(String user)
    {
        if (!user.equals(TIMManager.getInstance().getLoginUser()))
            return;
        final List<TIMMessage> list;
        synchronized (TIMHub.class)
        {
            list = sOffline.remove(user);
        }
        if (list != null)
            TIMManager.getInstance().onNewMessages(list);
    }
}
