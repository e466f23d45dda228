/*
 * Static entry point that forwards to PrivateChatView for the id of the last private chat peer.
 */
package com.soldalix.live.module.chat.utils;

import com.soldalix.live.module.chat.appview.PrivateChatView;

public class ModuleChatUtils
{
    /**
     * 获取最后一次聊天对象的id
     */
    public static String getLastChatPeer()
    {
        return PrivateChatView.getLastChatPeer();
    }
}
