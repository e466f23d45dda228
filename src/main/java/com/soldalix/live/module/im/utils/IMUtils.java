package com.soldalix.live.module.im.utils;

import com.soldalix.live.module.im.event.ERefreshIMUnread;
import com.soldalix.live.module.im.model.IMTotalUnreadModel;
import com.sd.lib.eventbus.FEventBus;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

public class IMUtils
{
    /**
     * 把和某个用户的私聊消息设置为已读
     *
     * @param peer 用户id
     */
    public static void setC2CReadMessage(String peer)
    {
        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        if (conversation == null)
            return;

        conversation.setReadMessage(null, null);
    }

    /**
     * 发送私聊未读总数事件
     */
    public static void postIMUnreadEvent()
    {
        long total = 0;
        for (TIMConversation item : TIMManager.getInstance().getConversationList())
        {
            if (item.getType() == TIMConversationType.C2C)
                total += item.getUnreadMessageNum();
        }

        final IMTotalUnreadModel model = new IMTotalUnreadModel();
        model.setTotalUnreadNum(total);
        FEventBus.getDefault().post(new ERefreshIMUnread(model));
    }
}
