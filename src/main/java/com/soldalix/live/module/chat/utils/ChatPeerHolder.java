/*
 * Keeps an ordered list of private chat peer ids, in which the most recently added id is the last
 * entry; empty ids throw on both add and remove.
 */
package com.soldalix.live.module.chat.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊聊天用户管理
 */
public class ChatPeerHolder
{
    private final List<String> mPeers = new ArrayList<>();

    public void add(String peer)
    {
        if (TextUtils.isEmpty(peer))
            throw new IllegalArgumentException("userId is empty for " + ChatPeerHolder.class.getSimpleName());
        // Duplicates are kept, so the same id can appear more than once.
        mPeers.add(peer);
    }

    public void remove(String peer)
    {
        if (TextUtils.isEmpty(peer))
            throw new IllegalArgumentException("userId is empty for " + ChatPeerHolder.class.getSimpleName());
        // List.remove(Object) drops only the first match, so an id added twice stays until it is
        // removed twice.
        mPeers.remove(peer);
    }

    /**
     * 返回最后聊天用户id
     */
    public String getLast()
    {
        String last = null;
        if (!mPeers.isEmpty())
            last = mPeers.get(mPeers.size() - 1);
        // Gives an empty string instead of null when no peer is held.
        return last == null ? "" : last;
    }

    public boolean contains(String peer)
    {
        return mPeers.contains(peer);
    }
}
